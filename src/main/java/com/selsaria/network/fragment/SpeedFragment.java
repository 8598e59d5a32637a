/*
 * Runs a three-stage network speed test inside a fragment and shows it live on a gauge, a line
 * chart and text labels. A start click passes the VIP or free-use check, then testSpeed creates a
 * fresh SpeedInfo and pings a host from the application's host list. A successful ping leads to
 * download and a successful download leads to upload, all against the same host, while an error in
 * any stage restarts that stage on the next host. Upload completion, or the handler timeout armed
 * when download finishes, fills the remaining SpeedInfo fields, saves them to history, posts a
 * SpeedEvent and opens the result screen. The stored speed_style preference picks the unit, gauge
 * scale and label backgrounds in reset, setSpeedView and onSpeedTypeEvent.
 */
package com.selsaria.network.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selsaria.network.Interface.SpeedDownloadCallBack;
import com.selsaria.network.Interface.SpeedPingCallBack;
import com.selsaria.network.Interface.SpeedUploadCallBack;
import com.selsaria.network.MyApplication;
import com.selsaria.network.R;
import com.selsaria.network.activity.SpeedResultActivity;
import com.selsaria.network.bean.HostInfo;
import com.selsaria.network.bean.SpeedInfo;
import com.selsaria.network.bean.SpeedResult;
import com.selsaria.network.bean.eventbus.SpeedEvent;
import com.selsaria.network.bean.eventbus.SpeedTypeEvent;
import com.selsaria.network.core.NetworkUtils;
import com.selsaria.network.core.SpeedDownload;
import com.selsaria.network.core.SpeedPing;
import com.selsaria.network.core.SpeedUpload;
import com.selsaria.network.core.SpeedUtil;
import com.selsaria.network.db.HistoryDAO;
import com.selsaria.network.util.Config;
import com.selsaria.network.util.UIHelper;
import com.selsaria.network.view.speedview.PointerSpeedometer;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.PhoneBrandUtil;
import com.selsaria.tool.util.StringUtil;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;

/**
 * 测速fragment
 */
public class SpeedFragment extends BaseFragment {
    private TextView tvPing, tvDownload, tvUpload, tvMsg, tvType, tvCompany, btnStart, btnStop;
    private PointerSpeedometer speedView;
    @BindView(R.id.layout_msg)
    LinearLayout layoutMsg;
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.upload_download)
    ShimmerTextView uploadDownload;
    @BindView(R.id.upload_text)
    ShimmerTextView uploadText;
    @BindView(R.id.upload_ping)
    ShimmerTextView uploadPing;
    @BindView(R.id.chart_layout)
    RelativeLayout chartLayout;
    /**
     * Shimmer on the label of the stage in progress; each stage cancels the previous one before
     * starting its own, and reset cancels it too.
     */
    private Shimmer shimmer;
    private LineChart chart;
    private SpeedPing speedPing;
    private SpeedDownload speedDownload;
    private SpeedUpload speedUpload;
    /**
     * Result of the current run, replaced by testSpeed; the stages fill it in order. It is kept
     * after the run so onSpeedTypeEvent can re-format its maximum speeds, and it is null until the
     * first test starts.
     */
    private SpeedInfo speedInfo;
    /**
     * Set by getNetInfo; netType 0 means no connection, 1 Wi-Fi, anything else mobile. The values
     * held when a run ends are copied into speedInfo.
     */
    private String netName;
    private int netType;
    private String netIp;
    /**
     * Index into the MyApplication host list, shared by all three stages; set to 0 at each run
     * start and advanced with wraparound on each stage error.
     */
    private int hostPosition = 0;


    @Override
    protected int setContentLayout() {
        return R.layout.fg_speed;
    }

    @Override
    protected void initUI(View view) {
        tvPing = view.findViewById(R.id.ping_value);
        tvDownload = view.findViewById(R.id.download_value);
        tvUpload = view.findViewById(R.id.upload_value);
        tvMsg = view.findViewById(R.id.msg);
        tvType = view.findViewById(R.id.type);
        tvCompany = view.findViewById(R.id.company);
        speedView = view.findViewById(R.id.speedView);
        btnStart = view.findViewById(R.id.start);
        btnStop = view.findViewById(R.id.stop);
        chart = view.findViewById(R.id.chart);
        // The chart stays hidden until addEntry plots the first sample.
        chartLayout.setVisibility(View.INVISIBLE);
        setSpeedView();
    }

    @Override
    protected void initListener(View view) {

    }

    @Override
    protected void initData() {
        // initChart must run before reset and any addEntry, because it installs the empty LineData
        // that addEntry requires.
        initChart(chart);
        reset();
        UIHelper.getIP();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the network label on every resume, so a connection change made while the
        // fragment was hidden is shown.
        getNetInfo();
    }

    @OnClick({R.id.start, R.id.stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start:
                // VIP users always test; others test only when isFree returns true for the
                // testSpeed key, and otherwise get the unlock dialog.
                if (LibLoginUtil.isVip()) {
                    test();
                } else {
                    boolean result = LibLoginUtil.isFree("testSpeed");
                    if (result) {
                        test();
                    } else {
                        LibUIHelper.showUnLockDialog(activity, "测速");
                    }
                }
                break;
            case R.id.stop:
                stop();
                break;
        }
    }

    private void test() {
        // The locationPerm flag is written before the dialog, so the permission path is taken only
        // on the first run. If showPermissionDialog returns false, the test starts later from
        // onRequestPermissionsResult instead.
        if (!LibSPUtil.getInstance().getBoolean("locationPerm", false)) {
            LibSPUtil.getInstance().put("locationPerm", true);
            if (LibUIHelper.showPermissionDialog(this, UIHelper.getLocationPerm())) {
                UIHelper.getIP();
                testSpeed();
            }
        } else {
            UIHelper.getIP();
            testSpeed();
        }
    }

    private void getNetInfo() {
        netType = NetworkUtils.getNetWorkStatus(activity);
        tvCompany.setText(PhoneBrandUtil.getCompanyName() + PhoneBrandUtil.getPhoneModel());
        // 0: no network, 1: wifi, otherwise mobile
        if (netType == 0) {
            tvType.setText("无网络连接");
        } else if (netType == 1) {
            // netName holds the Wi-Fi name here, or the carrier name in the mobile branch, where
            // the network type name is appended for display.
            netName = NetworkUtils.getWifiName(activity);
            tvType.setText(netName);
        } else {
            netName = NetworkUtils.getSimCompany(activity);
            String typeName = NetworkUtils.getTypeName(netType);
            tvType.setText(netName + typeName);
        }
    }

    private void getIPInfo() {
        if (netType == 1) {
            // On Wi-Fi the IP arrives through a callback, so speedInfo may get it after the ping
            // stage has begun; on mobile it is set at once. speedInfo must already exist, which
            // testSpeed ensures by creating it before calling this.
            NetworkUtils.getWifiIp(activity, ip -> {
                netIp = ip;
                speedInfo.setIp(ip);
            });
        } else {
            netIp = NetworkUtils.getLocalIp();
            speedInfo.setIp(netIp);
        }
    }

    private void testSpeed() {
        getNetInfo();
        // Cancels a pending upload timeout left from an earlier run so it cannot end this new run.
        mHandler.removeMessages(0);
        hostPosition = 0;
        loadingView.setVisibility(View.VISIBLE);
        layoutMsg.setVisibility(View.VISIBLE);
        btnStart.setVisibility(View.GONE);
        btnStop.setVisibility(View.VISIBLE);
        // reset runs before the new SpeedInfo is created, so the labels and gauge show zero while
        // the server search runs.
        reset();
        speedInfo = new SpeedInfo();
        if (StringUtil.isNotEmpty(PhoneBrandUtil.getPhoneName())) {
            speedInfo.setCompany(PhoneBrandUtil.getPhoneName());
            speedInfo.setModel(PhoneBrandUtil.getPhoneModel());
        }
        tvMsg.setText("正在寻找最佳服务器");
        getIPInfo();
        // When the host list is absent or empty, initServer loads it and the ping starts in its
        // callback at index 0.
        if (MyApplication.getInstance().host != null && MyApplication.getInstance().host.size() > 0) {
            testPing(MyApplication.getInstance().host.get(hostPosition));
        } else {
            MyApplication.getInstance().initServer(activity, data -> {
                testPing(MyApplication.getInstance().host.get(hostPosition));
            });
        }
    }

    /**
     * 测试Ping
     */
    private void testPing(HostInfo model) {
        // A new SpeedPing is created on every call, so a retry after onError never reuses a
        // stopped instance.
        speedPing = new SpeedPing();
        shimmer = new Shimmer();
        shimmer.start(uploadPing);
        chart.clearValues();
        speedPing.ping(activity, 4, model, new SpeedPingCallBack() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCurrent(int ping) {
                if (activity == null || !isAdded()) return;
                loadingView.setVisibility(View.GONE);
                tvMsg.setText("正在测试网络延时");
                tvPing.setText(String.valueOf(ping));
                // Each ping sample is plotted as it arrives.
                addEntry(R.color.transparent, R.color.green_theme, chart, ping);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinal(int avg) {
                if (activity == null || !isAdded()) return;
                speedInfo.setPingAverSpeed(avg);
                tvPing.setText(String.valueOf(avg));
                // Pinging is stopped before the download stage starts on the host that just
                // answered.
                speedPing.stop();
                testDownload(model);
            }

            @Override
            public void onError() {
                if (activity == null || !isAdded()) return;
                speedPing.stop();
                // Wraps to the start: with three hosts, position 2 becomes 0 because 3 >= 3. The
                // ping then restarts on that host, and this repeats for as long as errors keep
                // coming.
                hostPosition = hostPosition + 1 >= MyApplication.getInstance().host.size() ? 0 : hostPosition + 1;
                testPing(MyApplication.getInstance().host.get(hostPosition));
            }
        });
    }

    /**
     * 测试下载速度
     */
    private void testDownload(HostInfo model) {
        tvMsg.setText("正在测试下载速度");
        loadingView.setVisibility(View.GONE);
        if (shimmer != null) {
            shimmer.cancel();
        }
        shimmer = new Shimmer();
        shimmer.start(uploadDownload);
        chart.clearValues();
        speedDownload = new SpeedDownload();
        speedDownload.download(activity, 8, model, new SpeedDownloadCallBack() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCurrent(double speed) {
                if (activity == null || !isAdded()) return;
                // SpeedUtil converts the raw speed into the display value for the current unit
                // style.
                SpeedResult speedResult = SpeedUtil.getSpeedResult(speed);
                tvDownload.setText(speedResult.getValue());
                speedView.speedTo(speed);
                addEntry(R.color.transparent, R.color.green_theme, chart, speed);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinal(double averageSpeed, double maxSpeed) {
                if (activity == null || !isAdded()) return;
                // The final label shows the maximum speed, while both average and maximum are
                // stored in speedInfo.
                SpeedResult speedResult = SpeedUtil.getSpeedResult(maxSpeed);
                tvDownload.setText(speedResult.getValue());
                speedInfo.setDownloadAverSpeed(averageSpeed);
                speedInfo.setDownloadMaxSpeed(maxSpeed);
                speedView.stop();
                speedDownload.stop();
                // Upload starts, and message 0 is armed to fire mHandler after
                // Config.SPEED_TIME_COMPLETE unless upload's onCurrent or onFinal removes it
                // first.
                testUpload(model);
                mHandler.sendEmptyMessageDelayed(0, Config.SPEED_TIME_COMPLETE);
            }

            @Override
            public void onError() {
                if (activity == null || !isAdded()) return;
                if (speedDownload != null) {
                    speedDownload.stop();
                }
                // Same wraparound as the ping stage; only the download stage is retried, and the
                // stored ping result stays.
                hostPosition = hostPosition + 1 >= MyApplication.getInstance().host.size() ? 0 : hostPosition + 1;
                testDownload(MyApplication.getInstance().host.get(hostPosition));
            }
        });
    }

    /**
     * 测试上传速度
     */
    private void testUpload(HostInfo model) {
        tvMsg.setText("正在测试上传速度");
        loadingView.setVisibility(View.GONE);
        if (shimmer != null) {
            shimmer.cancel();
        }
        shimmer = new Shimmer();
        shimmer.start(uploadText);
        chart.clearValues();
        speedUpload = new SpeedUpload();
        speedUpload.upload(activity, model, 8, new SpeedUploadCallBack() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCurrent(double speed) {
                if (activity == null || !isAdded()) return;
                // The first upload sample cancels the timeout, and nothing re-arms it during this
                // run, so after that only the upload task's own callbacks end the stage.
                mHandler.removeMessages(0);
                SpeedResult speedResult = SpeedUtil.getSpeedResult(speed);
                tvUpload.setText(speedResult.getValue());
                speedView.speedTo(speed);
                addEntry(R.color.transparent, R.color.green_theme, chart, speed);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinal(double averageSpeed, double maxSpeed) {
                if (activity == null || !isAdded()) return;
                mHandler.removeMessages(0);
                speedInfo.setUploadAverSpeed(averageSpeed);
                speedInfo.setUploadMaxSpeed(maxSpeed);
                // netName and netType are whatever getNetInfo last set, either at test start or in
                // a later onResume.
                speedInfo.setName(netName);
                speedInfo.setType(netType);
                speedInfo.setTime(System.currentTimeMillis());
                SpeedResult speedResult = SpeedUtil.getSpeedResult(maxSpeed);
                tvUpload.setText(speedResult.getValue());
                if (speedView != null) {
                    speedView.stop();
                }
                btnStop.setVisibility(View.GONE);
                btnStart.setVisibility(View.VISIBLE);
                layoutMsg.setVisibility(View.INVISIBLE);
                // The result screen opens one second later through a post on tvMsg, so the history
                // save and the SpeedEvent below happen first.
                tvMsg.postDelayed(() -> {
                    SpeedResultActivity.lunch(activity, speedInfo, false);
                }, 1000);
                if (speedUpload != null) {
                    speedUpload.stop();
                }
                shimmer.cancel();
                // The finished run is saved to history before the SpeedEvent is posted.
                HistoryDAO.getInstance().addHistory(speedInfo);
                EventBus.getDefault().post(new SpeedEvent());
            }

            @Override
            public void onError() {
                if (activity == null || !isAdded()) return;
                if (speedUpload != null) {
                    speedUpload.stop();
                }
                // The upload is retried on the next host; a timeout armed by the download stage
                // stays pending until an upload sample arrives.
                hostPosition = hostPosition + 1 >= MyApplication.getInstance().host.size() ? 0 : hostPosition + 1;
                testUpload(MyApplication.getInstance().host.get(hostPosition));
            }
        });
    }

    private void initChart(LineChart mChart) {
        // The chart is display-only: description, touch, drag, zoom, legend and all axes are
        // turned off.
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(getResources().getColor(R.color.transparent));
        mChart.setViewPortOffsets(10, 0, 10, 0);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(false);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(false);
        // An empty LineData is installed so addEntry's non-null check passes; the data set itself
        // is created lazily there.
        LineData data = new LineData();
        mChart.setData(data);
    }

    private LineDataSet createSet(int fillColor, int color) {
        LineDataSet set = new LineDataSet(null, "");
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(getResources().getColor(color));
        set.setFillColor(getResources().getColor(fillColor));
        set.setLineWidth(1f);
        // Filling is enabled, but with alpha 0 the fill area is not visible.
        set.setFillAlpha(0);
        set.setDrawCircles(false);
        set.setDrawFilled(true);
        set.setDrawValues(false);
        return set;
    }

    private void addEntry(int fillColor, int color, LineChart mChart, double value) {
        LineData data = mChart.getData();
        if (data != null) {
            // Only data set 0 is used. clearValues removes it, so the first sample after each
            // stage start creates a new one through createSet.
            ILineDataSet set = data.getDataSetByIndex(0);
            if (set == null) {
                set = createSet(fillColor, color);
                data.addDataSet(set);
            }
            // The x value is the set's current entry count, so samples sit at 0, 1, 2 and so on;
            // the value is narrowed to float.
            data.addEntry(new Entry(set.getEntryCount(), (float) value), 0);
            data.notifyDataChanged();
            mChart.notifyDataSetChanged();
            // At most 120 x units are visible, and the view scrolls to the newest point, so after
            // 130 samples roughly the last 120 are shown.
            mChart.setVisibleXRangeMaximum(120);
            mChart.moveViewToX(data.getEntryCount());
            chartLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops only the tasks created so far, cancels the pending timeout, restores the buttons and
     * zeroes the display.
     */
    private void stop() {
        if (speedPing != null) {
            speedPing.stop();
        }
        if (speedDownload != null) {
            speedDownload.stop();
        }
        if (speedUpload != null) {
            speedUpload.stop();
        }
        mHandler.removeMessages(0);
        btnStop.setVisibility(View.GONE);
        layoutMsg.setVisibility(View.INVISIBLE);
        btnStart.setVisibility(View.VISIBLE);
        reset();
    }

    private void reset() {
        // speed_style defaults to 0: 0 selects Mbps, 1 selects Mb/s, and any other value selects
        // Kb/s, each with its own label background.
        int style = LibSPUtil.getInstance().getInt("speed_style", 0);
        if (style == 0) {
            speedView.setUnit("Mbps");
            tvDownload.setBackgroundResource(R.drawable.bg_mbps);
            tvUpload.setBackgroundResource(R.drawable.bg_mbps);
        } else if (style == 1) {
            speedView.setUnit("Mb/s");
            tvDownload.setBackgroundResource(R.drawable.bg_mb);
            tvUpload.setBackgroundResource(R.drawable.bg_mb);
        } else {
            speedView.setUnit("Kb/s");
            tvDownload.setBackgroundResource(R.drawable.bg_kb);
            tvUpload.setBackgroundResource(R.drawable.bg_kb);
        }
        tvPing.setText("0MS");
        tvPing.setText("0");
        tvDownload.setText("0");
        tvUpload.setText("0");
        speedView.speedTo(0.0);
        // The chart is cleared and hidden again until the next sample arrives.
        chart.clearValues();
        chartLayout.setVisibility(View.INVISIBLE);
        if (shimmer != null) {
            shimmer.cancel();
        }
    }

    @Override
    public void onSpeedTypeEvent(SpeedTypeEvent event) {
        super.onSpeedTypeEvent(event);
        setSpeedView();
        speedView.updateBackgroundBitmap();
        if (speedInfo != null) {
            SpeedResult speedResultDownload = SpeedUtil.getSpeedResult(speedInfo.getDownloadMaxSpeed());
            tvDownload.setText(speedResultDownload.getValue() + speedResultDownload.getType());
            SpeedResult speedResultUpload = SpeedUtil.getSpeedResult(speedInfo.getUploadMaxSpeed());
            tvUpload.setText(speedResultUpload.getValue() + speedResultUpload.getType());
        } else {
            int style = LibSPUtil.getInstance().getInt("speed_style", 0);
            if (style == 0) {
                tvDownload.setText("0Mbps");
                tvUpload.setText("0Mbps");
            } else if (style == 1) {
                tvDownload.setText("0Mb/s");
                tvUpload.setText("0Mb/s");
            } else {
                tvDownload.setText("0Kb/s");
                tvUpload.setText("0Kb/s");
            }
        }
    }

    private void setSpeedView() {
        int style = LibSPUtil.getInstance().getInt("speed_style", 0);
        if (style == 0) {
            speedView.setUnit("Mbps");
            // Style 0 uses a 0 to 1000 scale and style 1 a 0 to 100 scale; other styles reuse the
            // 0 to 1000 ticks with the labels rewritten below.
            speedView.setMaxSpeed(1000);
            speedView.setTicks(0, 5, 10, 50, 100, 250, 500, 750, 1000);
        } else if (style == 1) {
            speedView.setUnit("Mb/s");
            speedView.setMaxSpeed(100);
            speedView.setTicks(0, 1, 2, 3, 5, 10, 20, 50, 100);
        } else {
            speedView.setUnit("Kb/s");
            speedView.setMaxSpeed(1000);
            speedView.setTicks(0, 5, 10, 50, 100, 250, 500, 750, 1000);
        }
        // The lambda captures the style read in this call, so onSpeedTypeEvent must call
        // setSpeedView again to replace it. For the Kb/s style, ticks of 10 or more are divided by
        // ten and suffixed with K, so 500 is shown as 50 followed by K. Smaller ticks are
        // multiplied by 100, so 5 is shown as 500.
        speedView.setOnPrintTickLabel((tickPosition, tick) -> {
            if (style == 0 || style == 1) {
                return String.valueOf(tick);
            } else {
                if (tick >= 10) {
                    return tick / 10 + "K";
                } else {
                    return String.valueOf(tick * 100);
                }
            }
        });
    }

    /**
     * Finishes the test with zero upload speed when no upload progress arrives in time.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A timeout that fires after the fragment has left touches no views and saves nothing.
            if (activity == null || !isAdded()) return;
            // Mirrors upload onFinal with zero upload speeds, keeping the ping and download
            // results already stored.
            speedInfo.setUploadAverSpeed(0);
            speedInfo.setUploadMaxSpeed(0);
            speedInfo.setName(netName);
            speedInfo.setType(netType);
            speedInfo.setTime(System.currentTimeMillis());
            speedView.stop();
            btnStop.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);
            layoutMsg.setVisibility(View.INVISIBLE);
            tvMsg.postDelayed(() -> {
                SpeedResultActivity.lunch(activity, speedInfo, false);
            }, 1000);
            if (speedUpload != null) {
                speedUpload.stop();
            }
            HistoryDAO.getInstance().addHistory(speedInfo);
            EventBus.getDefault().post(new SpeedEvent());
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the test once the permission dialog returns, whatever grantResults contain, which
        // matches the first-run path in test.
        UIHelper.getIP();
        testSpeed();
    }
}
