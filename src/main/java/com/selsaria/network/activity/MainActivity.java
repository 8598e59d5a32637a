/*
 * Main screen holding four tab pages in a view pager driven by a bottom menu, with banner and
 * native ads. On start it picks the overlay window type, launches the floating service and checks
 * the update info stored by the launch screen, showing a dialog when it names a newer version with
 * type 1. Back from the install-permission settings with RESULT_OK, it opens the downloaded APK
 * for that same update.
 */
package com.selsaria.network.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.selsaria.network.MyApplication;
import com.selsaria.network.R;
import com.selsaria.network.adapter.ViewPagerAdapter;
import com.selsaria.network.fragment.FindFragment;
import com.selsaria.network.fragment.HistoryFragment;
import com.selsaria.network.fragment.RankFragment;
import com.selsaria.network.fragment.SpeedFragment;
import com.selsaria.network.service.FloatingService;
import com.selsaria.network.util.Config;
import com.selsaria.network.util.UIHelper;
import com.selsaria.network.view.BottomMenuView;
import com.selsaria.network.view.CustomViewPager;
import com.selsaria.tool.bean.UpdateInfo;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.util.ad.AdBannerUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private List<Fragment> fragments = new ArrayList<>();
    private CustomViewPager viewPager;
    private ViewPagerAdapter adapter;
    private BottomMenuView bottomMenu;


    public static void lunch(Activity activity) {
        Intent it = new Intent();
        it.setClass(activity, MainActivity.class);
        UIHelper.goTo(activity, it, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
    }

    @Override
    protected void initUI() {
        transparentStatusBar(R.id.top_view, false);

        // Runs before FloatingService.lunch in initData so windowsType already fits the Android
        // version.
        MyApplication.getInstance().initApp();

        // List order fixes each page index: 0 speed, 1 history, 2 rank, 3 find.
        fragments.add(new SpeedFragment());
        fragments.add(new HistoryFragment());
        fragments.add(new RankFragment());
        fragments.add(new FindFragment());

        bottomMenu = findViewById(R.id.bottomMenu);
        viewPager = findViewById(R.id.vp_horizontal_ntb);
        // A limit of 4 covers the three other pages, so no tab's fragment is torn down when
        // switching.
        viewPager.setOffscreenPageLimit(4);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        bottomMenu.setViewPager(viewPager);

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
        bottomMenu.setAdBannerUtil(adBannerUtil);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        adNativeUtil.loadNativeAd();

        checkUpdate();

        FloatingService.lunch(this);
    }

    private void checkUpdate() {
        String updateInfo = LibSPUtil.getInstance().getString("update_info");
        if (!StringUtil.isEmpty(updateInfo)) {
            UpdateInfo data = new Gson().fromJson(updateInfo, UpdateInfo.class);
            if (data != null) {
                // Example: stored versionCode 118 against installed 117 with type 1 shows the
                // dialog; type 0 or versionCode 117 does not.
                if (data.getType() == 1 && data.getVersionCode() > LibMiscUtils.getVersionCode()) {
                    LibUIHelper.showUpdateDialog(activity, data);
                }
            }
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_main;
    }

    @Override
    public void onBackPressed() {
        // Back is handled by backPressed instead of the default behaviour.
        backPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 11111) {//11111覆盖安装，本地安装到设置里面处理
            if (getPackageManager().canRequestPackageInstalls()) {//兼容8.0
                String updateInfo = LibSPUtil.getInstance().getString("update_info");
                if (!StringUtil.isEmpty(updateInfo)) {
                    UpdateInfo update = new Gson().fromJson(updateInfo, UpdateInfo.class);
                    if (update != null) {
                        // Same test as checkUpdate, so the APK is opened only for an update that
                        // would have prompted the dialog.
                        if (update.getType() == 1 && update.getVersionCode() > LibMiscUtils.getVersionCode()) {
                            // Name is the app name, V, the version name and .apk, e.g. versionName
                            // 6.6.8 gives the app name followed by V6.6.8.apk under DOWNLOAD_PATH.
                            String name = MyApplication.getInstance().getResources().getString(R.string.app_name) + "V" + update.getVersionName() + ".apk";
                            LibMiscUtils.openAPKFile(activity, Config.DOWNLOAD_PATH + name);
                        }
                    }
                }
            }
        }
    }
}
