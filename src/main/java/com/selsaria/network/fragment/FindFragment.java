/*
 * Builds the discovery screen: a three-column grid of feature entries, a speed-unit tab strip and
 * a switch for a floating speed view. The tab strip sits over a ViewPager of blank pages, so
 * choosing a tab only stores its index under "speed_style" and posts SpeedTypeEvent for other
 * fragments to redraw. The switch state lives in the "speed_float" preference. initData turns it
 * off when float permission is missing, onViewClicked toggles it together with FloatingService's
 * view, and setSpeedFloat repaints the icon from the stored flag after each change.
 */
package com.selsaria.network.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsaria.network.R;
import com.selsaria.network.adapter.FindAdapter;
import com.selsaria.network.adapter.ViewPagerAdapter;
import com.selsaria.network.bean.FindInfo;
import com.selsaria.network.bean.eventbus.SpeedTypeEvent;
import com.selsaria.network.service.FloatingService;
import com.selsaria.network.service.PermissionUtil;
import com.selsaria.network.view.CustomViewPager;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.ad.LibAdHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现页
 */

public class FindFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.float_check)
    ImageView floatCheck;
    private FindAdapter adapter;
    private List<FindInfo> data = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Tab labels, one per page in mFragments; their positions are the values stored as
     * "speed_style".
     */
    private final String[] formats = {"Mbps", "MB/s", "KB/s"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.fg_find;
    }

    @Override
    protected void initUI(View view) {
        // The adapter holds the data list itself; initData adds entries to that same list and then
        // notifies, so the list must not be replaced.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new FindAdapter(activity, data, R.layout.item_find);
        recyclerView.setAdapter(adapter);

        mFragments.add(new EmptyFragment());
        mFragments.add(new EmptyFragment());
        mFragments.add(new EmptyFragment());
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(viewPagerAdapter);
        // The limit equals the page count (3), so every blank page is kept alive.
        viewPager.setOffscreenPageLimit(mFragments.size());
        slidingTabLayout.setViewPager(viewPager, formats);
        // Restores the last chosen unit; with nothing stored it opens on index 0, "Mbps".
        viewPager.setCurrentItem(LibSPUtil.getInstance().getInt("speed_style", 0));
    }

    @Override
    protected void initListener(View view) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Persist first, then post the event that makes HistoryFragment and
                // RankCityFragment rebind their rows.
                LibSPUtil.getInstance().put("speed_style", position);
                EventBus.getDefault().post(new SpeedTypeEvent());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        data.add(new FindInfo("网络分析", R.drawable.icon_find_net));
        data.add(new FindInfo("蹭网检测", R.drawable.icon_find_mac));
        data.add(new FindInfo("WIFI信号检测", R.drawable.icon_find_wifi));
        data.add(new FindInfo("手机信号检测", R.drawable.icon_find_sim));
        data.add(new FindInfo("WIFI传文件", R.drawable.icon_find_wifi));
        // The entry count is 6 to 8: each conditional item is skipped when its check holds, so
        // with both hidden there are six items, two grid rows.
        if (!LibAdHelper.getInstance().isVerify()) {
            data.add(new FindInfo("小游戏", R.drawable.icon_find_game));
        }
        if (!LibMiscUtils.goneTool()) {
            data.add(new FindInfo("工具箱", R.drawable.icon_find_tool));
        }
        data.add(new FindInfo("设置", R.drawable.icon_find_set));
        adapter.notifyDataSetChanged();
        // A denied permission forces the stored flag off, so the switch never shows on without
        // permission.
        PermissionUtil.checkFloatPremission(success -> {
            if (!success) {
                LibSPUtil.getInstance().put("speed_float", false);
            }
            setSpeedFloat();
        });
    }

    /**
     * Defaults to off when the flag was never stored.
     */
    private void setSpeedFloat() {
        if (LibSPUtil.getInstance().getBoolean("speed_float", false)) {
            floatCheck.setBackgroundResource(R.drawable.icon_switch_on);
        } else {
            floatCheck.setBackgroundResource(R.drawable.icon_switch_off);
        }
    }


    @OnClick(R.id.find_monitor)
    public void onViewClicked() {
        // Turning off needs no permission: clear the flag, remove the floating view, repaint.
        if (LibSPUtil.getInstance().getBoolean("speed_float", false)) {
            LibSPUtil.getInstance().put("speed_float", false);
            FloatingService.getInstance().destroyFloatView();
            setSpeedFloat();
        } else {//权限检查
            // The switch only turns on once permission is granted; otherwise the user is sent to
            // grant it and the flag stays false, so a later tap runs the check again.
            PermissionUtil.checkFloatPremission(success -> {
                if (success) {
                    LibSPUtil.getInstance().put("speed_float", true);
                    FloatingService.getInstance().createFloatView();
                    setSpeedFloat();
                } else {
                    PermissionUtil.openFloatPermission(activity);
                }
            });
        }

    }
}
