/*
 * Screen that samples the SIM signal level once a second and shows it on a gauge, as an animated
 * background color and as a growing horizontal list of readings. lunch gates entry, initData
 * starts the Timer and onDestroy cancels it.
 */
package com.selsaria.network.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selsaria.network.R;
import com.selsaria.network.adapter.DetectionSimAdapter;
import com.selsaria.network.core.NetworkUtils;
import com.selsaria.network.view.DashboardSimView;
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

public class DetectionSimActivity extends BaseActivity {

    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.sesameView)
    DashboardSimView sesameView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter is built on this same list, so appending here and then notifying is what shows a
     * new reading.
     */
    private List<Integer> data = new ArrayList<>();
    private Timer timer;
    private DetectionSimAdapter adapter;

    public static void lunch(BaseActivity activity) {
        // Without a SIM the screen never opens; with one, VIP users go straight in, others need a
        // free detectionSim use or get the unlock dialog.
        if (LibMiscUtils.hasSimCard(activity)) {
            if (LibLoginUtil.isVip()) {
                Intent intent = new Intent();
                intent.setClass(activity, DetectionSimActivity.class);
                activity.startActivity(intent);
            } else {
                if (LibLoginUtil.isFree("detectionSim")) {
                    Intent intent = new Intent();
                    intent.setClass(activity, DetectionSimActivity.class);
                    activity.startActivity(intent);
                } else {
                    LibUIHelper.showUnLockDialog(activity, "手机信号检测");
                }
            }
        } else {
            activity.showToast("请先插入SIM卡");
        }
    }

    @Override
    protected void initUI() {
        transparentStatusBar(R.id.top_view, false);
        setActionTitle("手机信号检测");
        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new DetectionSimAdapter(activity, data, R.layout.item_detection_wifi);
        recyclerView.addItemDecoration(new SpacesDecoration(0, 10, 0, 0));
        recyclerView.setAdapter(adapter);

        // Starting background until the first reading animates it.
        content.setBackgroundColor(Color.parseColor("#FFFF5722"));

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
        AdBigInterUtil.getJumpInter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer task runs on its own background thread, so the level query and all
                // view changes are posted through runOnUI.
                LibAppUtils.runOnUI(() -> {
                    NetworkUtils.getSimLevel(activity, level -> {
                        // Throttle: a result is applied only if more than 1000 ms passed since the
                        // last applied one, e.g. applied at 5000 ms, a result at 5900 ms is
                        // dropped and one at 6050 ms kept; lastTime starts at 0, so the first
                        // result passes.
                        if (System.currentTimeMillis() - lastTime > 1000) {
                            sesameView.setSesameValues(level);
                            startColorChangeAnim(sesameView.getColors(level));
                            data.add(level);
                            adapter.notifyDataSetChanged();
                            recyclerView.smoothScrollToPosition(data.size() - 1);
                            lastTime = System.currentTimeMillis();
                        }
                    });
                });
            }
        }, 0, 1000);//1s钟执行一次
    }

    /**
     * Time in ms of the last applied reading, used only by the throttle in initData.
     */
    private long lastTime;

    /**
     * ArgbEvaluator blends each color channel separately; plain int interpolation would mix packed
     * values into unrelated colors. The 1000 ms duration matches the sampling period.
     */
    public void startColorChangeAnim(int[] colors) {
        ObjectAnimator animator = ObjectAnimator.ofInt(content, "backgroundColor", colors);
        animator.setDuration(1000);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_detection_sim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Timer so no further samples are posted after the screen is gone.
        timer.cancel();
    }
}
