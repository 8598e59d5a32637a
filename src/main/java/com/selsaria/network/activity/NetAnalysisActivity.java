/*
 * Runs a one-shot network analysis: it fills the connection type, name, addresses and signal, then
 * chains a ping, a download and an upload test against the application's host list. A tap goes
 * through the VIP or free-use check, a location permission prompt shown once, and host-list
 * loading before analysis() starts. Each stage starts the next from its onFinal callback and
 * retries on the next host from its onError. hostPosition is shared by all three stages, so a
 * later stage begins on the host the earlier one reached. The handler message is the upload's
 * timeout, and onDestroy cancels it and stops any test still running.
 */
package com.selsaria.network.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsaria.network.Interface.SpeedDownloadCallBack;
import com.selsaria.network.Interface.SpeedPingCallBack;
import com.selsaria.network.Interface.SpeedUploadCallBack;
import com.selsaria.network.MyApplication;
import com.selsaria.network.R;
import com.selsaria.network.bean.HostInfo;
import com.selsaria.network.bean.SpeedResult;
import com.selsaria.network.core.NetworkUtils;
import com.selsaria.network.core.SpeedDownload;
import com.selsaria.network.core.SpeedPing;
import com.selsaria.network.core.SpeedUpload;
import com.selsaria.network.core.SpeedUtil;
import com.selsaria.network.util.Config;
import com.selsaria.network.util.UIHelper;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.util.ad.AdBannerUtil;
import com.selsaria.tool.util.ad.AdBigInterUtil;

public class NetAnalysisActivity extends BaseActivity {
    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NetAnalysisActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.wifiName)
    TextView wifiName;
    @BindView(R.id.ip)
    TextView ip;
    @BindView(R.id.local_ip)
    TextView localIp;
    @BindView(R.id.signal)
    TextView signal;
    @BindView(R.id.test)
    Button test;
    @BindView(R.id.quality)
    TextView quality;
    @BindView(R.id.ping)
    TextView ping;
    @BindView(R.id.download)
    TextView download;
    @BindView(R.id.pingDescription)
    TextView pingDescription;
    @BindView(R.id.downloadDescription)
    TextView downloadDescription;
    @BindView(R.id.band)
    TextView band;
    @BindView(R.id.upload)
    TextView upload;
    /**
     * Each test object is replaced when its stage starts or retries, so onDestroy stops only the
     * latest instance of each.
     */
    private SpeedPing speedPing;
    private SpeedDownload speedDownload;
    private SpeedUpload speedUpload;
    /**
     * Blocks a second run while one is in progress. It is cleared by the upload's onFinal, by the
     * timeout message, or when every host has failed the ping or the download.
     */
    private boolean isAnalysis = false;
    /**
     * Index into the host list. Every error handler advances it; past the end of the list the ping
     * and the download end the analysis, and the upload wraps back to 0.
     */
    private int hostPosition = 0;

    // Finishes the analysis when the upload test reports no progress in time
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressDialog();
            showToast("分析完成");
            isAnalysis = false;
            if(speedUpload!=null){
                speedUpload.stop();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // A run still going, or its pending timeout, would otherwise reach the views of a closed screen.
        mHandler.removeMessages(0);
        if (speedPing != null) {
            speedPing.stop();
        }
        if (speedDownload != null) {
            speedDownload.stop();
        }
        if (speedUpload != null) {
            speedUpload.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void initUI() {
        setActionTitle("网络分析");
        transparentStatusBar(R.id.top_view,false);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);

    }

    @Override
    protected void initData() {
        AdBigInterUtil.getJumpInter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_net_analysis;
    }


    /**
     * VIP users always run the test; others need LibLoginUtil's free allowance for "netAnalysis",
     * otherwise an unlock dialog is shown and nothing runs.
     */
    @OnClick(R.id.test)
    public void onViewClicked() {
        if (LibLoginUtil.isVip()) {
            initTest();
        } else {
            if (LibLoginUtil.isFree("netAnalysis")) {
                initTest();
            } else {
                LibUIHelper.showUnLockDialog(activity, "网络分析");
            }
        }
    }

    private void initTest() {
        // The flag is set before the prompt, so the permission dialog is offered at most once.
        // After that first time, the test runs straight away whatever was granted.
        if (!LibSPUtil.getInstance().getBoolean("locationPerm", false)) {
            LibSPUtil.getInstance().put("locationPerm", true);
            // When showPermissionDialog returns false, nothing runs here;
            // onRequestPermissionsResult calls test, and that call gets there for any result.
            if (LibUIHelper.showPermissionDialog(this, UIHelper.getLocationPerm())) {
                UIHelper.getIP();
                test();
            }
        } else {
            UIHelper.getIP();
            test();
        }
    }

    private void test() {
        // A null or empty host list is loaded first, and analysis runs from the load callback;
        // analysis reads host.get(0), so it needs at least one host.
        if (MyApplication.getInstance().host == null || MyApplication.getInstance().host.size() <= 0) {
            MyApplication.getInstance().initServer(activity, hosts -> analysis());
        } else {
            analysis();
        }
    }

    private void analysis() {
        if (isAnalysis) {
            return;
        }
        isAnalysis = true;
        // Each run starts from the first host, whatever index the previous run reached.
        hostPosition = 0;
        showProgressDialog("分析中,请稍等");
        int networkType = NetworkUtils.getNetWorkStatus(activity);
        String typeName = NetworkUtils.getTypeName(networkType);
        type.setText(typeName);
        // Network type 1 takes the Wi‑Fi readings; any other value uses the SIM operator name and
        // cellular signal, with "无" in the local address field.
        if (networkType == 1) {
            this.wifiName.setText(NetworkUtils.getWifiName(activity));
            // The public address arrives asynchronously and may be written after the ping has
            // already started; an empty result shows "未知".
            NetworkUtils.getWifiIp(activity, ip -> {
                this.ip.setText(StringUtil.isNotEmpty(ip) ? ip : "未知");
                localIp.setText(NetworkUtils.getWifiLocalIp(activity));
            });
            int level = NetworkUtils.getWifiLevel(activity);
            this.signal.setText(String.valueOf(level));
            quality.setText(NetworkUtils.getWifiQuality(level));
        } else {
            String name = NetworkUtils.getSimCompany(activity);
            this.wifiName.setText(StringUtil.isNotEmpty(name) ? name : "未知");
            localIp.setText("无");
            this.ip.setText(NetworkUtils.getLocalIp());
            NetworkUtils.getSimLevel(activity, simLevel -> {
                this.signal.setText(simLevel + "dBm");
                quality.setText(NetworkUtils.getSimQuality(simLevel));
            });

        }
        testPing(MyApplication.getInstance().host.get(hostPosition));
    }


    private void testPing(HostInfo hostInfo) {
        speedPing = new SpeedPing();
        // Only onFinal and onError drive the chain; live ping readings are ignored.
        speedPing.ping(activity, 1, hostInfo, new SpeedPingCallBack() {
            @Override
            public void onCurrent(int delay) {

            }

            @Override
            public void onFinal(int delay) {
                ping.setText(delay + "ms");
                pingDescription.setText(SpeedUtil.getPingDescription(delay));
                speedPing.stop();
                // The download starts on the host whose ping succeeded, not on the first host in
                // the list.
                testDownload(hostInfo);
            }

            @Override
            public void onError() {
                speedPing.stop();
                // A failed host moves the test to the next one. When every host has failed, the
                // analysis ends, so it can be run again.
                hostPosition++;
                // Example with three hosts: pings fail on 0 and 1, then index 2 is tried; if that
                // fails too, hostPosition becomes 3, which is not less than 3, so the run ends.
                if (hostPosition >= MyApplication.getInstance().host.size()) {
                    hideProgressDialog();
                    showToast("分析失败");
                    isAnalysis = false;
                    return;
                }
                testPing(MyApplication.getInstance().host.get(hostPosition));
            }
        });
    }

    private void testDownload(HostInfo hostInfo) {
        speedDownload = new SpeedDownload();
        // Live progress is ignored; only the final values fill the screen.
        speedDownload.download(activity, 5, hostInfo, new SpeedDownloadCallBack() {
            @Override
            public void onCurrent(double speed) {

            }

            @Override
            public void onFinal(double avg, double speed) {
                SpeedResult speedResult = SpeedUtil.getSpeedResult(speed);
                download.setText(speedResult.getValue() + speedResult.getType());
                // The value is offset by 1 and truncated, so a speed of 4.6 shows "5M" and 0.2
                // shows "1M".
                band.setText((int) (1 + speed) + "M");
                downloadDescription.setText(SpeedUtil.getDownloadDescription(speed));
                testUpload(hostInfo);
                speedDownload.stop();
                // Starts the upload timeout after the upload has been launched; the upload's first
                // progress callback cancels it for good.
                mHandler.sendEmptyMessageDelayed(0,Config.SPEED_TIME_COMPLETE);
            }

            @Override
            public void onError() {
                speedDownload.stop();
                // Continues from the ping's host index, so with hosts 0 to 2 and a ping that
                // succeeded on 2, one download error ends the run.
                hostPosition++;
                if (hostPosition >= MyApplication.getInstance().host.size()) {
                    hideProgressDialog();
                    showToast("分析失败");
                    isAnalysis = false;
                    return;
                }
                testDownload(MyApplication.getInstance().host.get(hostPosition));
            }
        });
    }

    private void testUpload(HostInfo hostInfo) {
        speedUpload = new SpeedUpload();
        speedUpload.upload(activity, hostInfo, 8, new SpeedUploadCallBack() {
            @Override
            public void onCurrent(double speed) {
                // Any progress cancels the pending timeout, and nothing posts it again, so from
                // then on only onFinal or onError ends the upload.
                mHandler.removeMessages(0);
            }

            @Override
            public void onFinal(double avg, double speed) {
                mHandler.removeMessages(0);
                SpeedResult speedResult = SpeedUtil.getSpeedResult(speed);
                upload.setText(speedResult.getValue() + speedResult.getType());

                hideProgressDialog();
                showToast("分析完成");
                // Clearing the flag lets the next tap start a fresh run.
                isAnalysis = false;
                speedUpload.stop();


            }

            @Override
            public void onError() {
                speedUpload.stop();
                hostPosition++;
                // Unlike ping and download, the upload wraps to the first host instead of giving
                // up, so it keeps retrying until onFinal, the timeout, or onDestroy stops it.
                if (hostPosition >= MyApplication.getInstance().host.size()) {
                    hostPosition = 0;
                }
                testUpload(MyApplication.getInstance().host.get(hostPosition));
            }
        });
    }


    /**
     * Runs the test for any request code and grant result, which completes the first-time flow
     * that initTest deferred to the permission prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UIHelper.getIP();
        test();
    }
}
