/*
 * Shows a settings screen: the installed version, a toggle for the recommendation flag held by
 * LibAdHelper, and rows that open the market, about, privacy, feedback and share screens. On load,
 * initData fills the version label and the switch icon, then runs checkUpdate silently, so the
 * new-version marker is hidden unless a stored update record offers a higher version. Tapping the
 * update row runs the same check again, this time with a dialog or toast. Taps reach onViewClicked
 * through MoreActivity_ViewBinding, which attaches a listener to every id in the @OnClick list.
 */
package com.selsaria.network.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selsaria.network.R;
import com.selsaria.tool.activity.LibFeedBackActivity;
import com.selsaria.tool.activity.LibPrivacyWebActivity;
import com.selsaria.tool.activity.LibProtocolActivity;
import com.selsaria.tool.bean.UpdateInfo;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.util.ad.LibAdHelper;

public class MoreActivity extends BaseActivity {
    /**
     * New-version marker beside the update row. checkUpdate only ever hides it; when a newer
     * version is recorded it keeps whatever visibility the layout gives it.
     */
    @BindView(R.id.act_set_update_new)
    ImageView actSetUpdateNew;
    @BindView(R.id.act_set_update_version)
    TextView actSetUpdateVersion;
    @BindView(R.id.ad_switch)
    ImageView adSwitch;

    /**
     * Starts this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MoreActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.app_second_theme, false);
        setStatusBar(R.color.app_second_theme, false);
        setActionTitle("更多功能");
    }

    @Override
    protected void initData() {
        actSetUpdateVersion.setText("v" + LibMiscUtils.getVersionName());
        // The icon is read from LibAdHelper's current flag, so reopening the screen reflects a
        // toggle made earlier.
        adSwitch.setImageResource(LibAdHelper.getInstance().isRecommend() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        // Passing false only adjusts the marker; no dialog or toast appears when the screen opens.
        checkUpdate(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_more;
    }


    /**
     * Every id listed here must exist in act_more, because the binding looks each one up as a
     * required view.
     */
    @OnClick({R.id.act_set_update, R.id.act_set_good, R.id.act_set_about, R.id.act_set_privacy, R.id.act_set_service, R.id.act_set_share, R.id.ad_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_set_update:
                checkUpdate(true);
                break;
            case R.id.act_set_good:
                LibMiscUtils.openMarket(activity);
                break;
            case R.id.act_set_about:
                LibProtocolActivity.lunch(activity);
                break;
            case R.id.act_set_privacy:
                LibPrivacyWebActivity.lunch(activity);
                break;
            case R.id.act_set_service:
                LibFeedBackActivity.lunch(activity);
                break;
            case R.id.act_set_share:
                LibUIHelper.share(activity, "https://a.app.qq.com/o/simple.jsp?pkgname=" + getPackageName(), "我发现了一款有趣的APP", "http://img.speedtest-app.example/network.png", "测速高手是一款专业的网络测速工具,分析当前网络状况");
                break;
            case R.id.ad_switch:
                LibAdHelper.getInstance().switchRecommend();
                // The state is re-read after switching rather than negated locally, so the icon
                // always shows what LibAdHelper now reports.
                adSwitch.setImageResource(LibAdHelper.getInstance().isRecommend() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the cached "update_info" JSON; isTip is true only for the user's tap and decides
     * whether a dialog or toast is shown.
     */
    private void checkUpdate(boolean isTip) {
        String info = LibSPUtil.getInstance().getString("update_info");
        if (!StringUtil.isEmpty(info)) {
            UpdateInfo updateInfo = new Gson().fromJson(info, UpdateInfo.class);
            // An update counts only when the record parses, its type is 1 and its versionCode
            // beats the installed one: stored 12 against installed 10 shows the dialog on a tap,
            // while stored 10 against installed 10 falls to the else branch and hides the marker.
            if (updateInfo != null && updateInfo.getType() == 1 && updateInfo.getVersionCode() > LibMiscUtils.getVersionCode()) {
                if (isTip) {
                    LibUIHelper.showUpdateDialog(activity, updateInfo);
                }
            } else {
                actSetUpdateNew.setVisibility(View.GONE);
                if (isTip) {
                    LibUIHelper.showToast("当前版本已经是最新版");
                }
            }
        } else {
            // A missing or empty record is treated the same as being up to date.
            actSetUpdateNew.setVisibility(View.GONE);
            if (isTip) {
                LibUIHelper.showToast("当前版本已经是最新版");
            }
        }
    }
}
