/*
 * Screen that reads the Wi-Fi signal level once a second and shows it on a gauge, as an animated
 * background color and as a growing horizontal list of readings, beside the connected network's
 * name. It opens only while Wi-Fi is connected and the user is VIP or has a free use left.
 */
package com.selsaria.network.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selsaria.network.R;
import com.selsaria.network.adapter.DetectionWifiAdapter;
import com.selsaria.network.core.NetworkUtils;
import com.selsaria.network.view.DashboardWifiView;
import com.selsaria.network.view.SmoothScrollLayoutManager;
import com.selsaria.network.view.SpacesDecoration;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.ad.AdBannerUtil;
import com.selsaria.tool.util.ad.AdBigInterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DetectionWifiActivity extends BaseActivity {

    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.sesameView)
    DashboardWifiView sesameView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.wifiName)
    TextView wifiName;

    private List<Integer> data = new ArrayList<>();
    private Timer timer;
    private DetectionWifiAdapter adapter;

    public static void lunch(BaseActivity activity) {
        // No Wi-Fi connection means a toast and no screen; otherwise VIP goes straight in and
        // others need a free detectionWifi use or see the unlock dialog.
        if (LibMiscUtils.isWifiConnected(activity)) {
            if (LibLoginUtil.isVip()) {
                Intent intent = new Intent();
                intent.setClass(activity, DetectionWifiActivity.class);
                activity.startActivity(intent);
            } else {
                if (LibLoginUtil.isFree("detectionWifi")) {
                    Intent intent = new Intent();
                    intent.setClass(activity, DetectionWifiActivity.class);
                    activity.startActivity(intent);
                } else {
                    LibUIHelper.showUnLockDialog(activity, "WIFI信号检测");
                }
            }
        } else {
            activity.showToast("请先连接WIFI");
        }
    }

    @Override
    protected void initUI() {
        transparentStatusBar(R.id.top_view, false);
        setActionTitle("Wi-Fi信号检测");
        type.setText("Wi-Fi信号检测");

        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new DetectionWifiAdapter(activity, data, R.layout.item_detection_wifi);
        recyclerView.addItemDecoration(new SpacesDecoration(0, 10, 0, 0));
        recyclerView.setAdapter(adapter);

        // Read once here, so the name is not refreshed if the network changes while the screen is
        // open.
        wifiName.setText(NetworkUtils.getWifiName(activity));

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
        AdBigInterUtil.getJumpInter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Starting background until the first tick animates it.
        content.setBackgroundColor(Color.parseColor("#FFFF5722"));

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread is not the main thread, so reading the level and all view
                // changes are posted through runOnUI.
                LibAppUtils.runOnUI(() -> {
                    // Unlike the SIM screen, the level is read synchronously and every tick is
                    // applied, with no time throttle.
                    int level = NetworkUtils.getWifiLevel(activity);
                    sesameView.setSesameValues(level);
                    startColorChangeAnim(sesameView.getColors(level));
                    data.add(level);
                    adapter.notifyDataSetChanged();
                    // Keeps the newest reading, at the last index, in view.
                    recyclerView.smoothScrollToPosition(data.size() - 1);
                });
            }
        }, 0, 1000);//1s钟执行一次
    }

    /**
     * ArgbEvaluator blends color channels separately instead of interpolating the packed int; 1000
     * ms matches the tick period.
     */
    public void startColorChangeAnim(int[] colors) {
        ObjectAnimator animator = ObjectAnimator.ofInt(content, "backgroundColor", colors);
        animator.setDuration(1000);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_detection_wifi;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Timer so no samples are posted after the screen is destroyed.
        timer.cancel();
    }
}
