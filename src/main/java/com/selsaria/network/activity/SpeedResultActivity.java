/*
 * Shows one finished speed test, held in a SpeedInfo passed through the launching Intent. initData
 * reads the extras, fills the network header through setNetWorkInfo, then fills the ping, download
 * and upload rows and places an animated marker along a bar for the download speed. A fresh result
 * (not from history) of a logged-in user is uploaded quietly by recordResult. The rank button
 * works only for VIPs: getRankResult reuses the rank cached in the rank field, or calls
 * recordResult in its showing mode, whose success callback stores the rank and opens
 * RecordResultActivity. A login event that leaves the user a VIP takes the same path.
 */
package com.selsaria.network.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selsaria.network.R;
import com.selsaria.network.bean.Record;
import com.selsaria.network.bean.RecordResultVo;
import com.selsaria.network.bean.SpeedInfo;
import com.selsaria.network.bean.SpeedResult;
import com.selsaria.network.connect.HttpCallBack;
import com.selsaria.network.connect.RankEngine;
import com.selsaria.network.core.NetworkUtils;
import com.selsaria.network.core.SpeedUtil;
import com.selsaria.network.util.UIHelper;
import com.selsaria.tool.bean.event.LibLoginEvent;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.util.ad.AdBannerUtil;
import com.selsaria.tool.util.ad.AdBigInterUtil;

import org.json.JSONObject;

public class SpeedResultActivity extends BaseActivity {
    /**
     * Extra keys shared by lunch and initData, so a change to one must be made in both.
     */
    public static final String SPEED_INFO = "speedInfo";
    public static final String HISTORY = "history";
    private TextView pingDis;
    private TextView downloadDis;
    private TextView uploadDis;
    private TextView tvPing;
    private TextView tvDownload;
    private TextView tvUpload;
    private TextView tvPercent;
    private TextView tvDescription;
    private SpeedInfo speedInfo;
    /**
     * True when the screen shows a stored result, and such results are not uploaded again.
     */
    private boolean history = false;
    private TextView tvTime, tvSpeed, tvType;
    private TextView tvDownloadValue;
    /**
     * Track length in pixels for the download marker: screen width less 95dp, set in initUI before
     * initData reads it.
     */
    private int width;
    /**
     * Rank from the server. It stays 0 until a recordResult call with showResult true succeeds, so
     * getRankResult treats any value above 0 as already fetched.
     */
    private int rank;

    /**
     * speedInfo must be non-null, because initData reads its time with no check; history true
     * suppresses the upload.
     */
    public static void lunch(Activity context, SpeedInfo speedInfo, boolean history) {
        Intent intent = new Intent();
        intent.putExtra(SPEED_INFO, speedInfo);
        intent.putExtra(HISTORY, history);
        intent.setClass(context, SpeedResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_speed_result;
    }

    @Override
    protected void initUI() {
        transparentStatusBar(R.id.top_view, false);
        width = UIHelper.getScreenPixWidth(activity) - UIHelper.dipToPx(95);
        tvDescription = findViewById(R.id.description);
        pingDis = findViewById(R.id.ping_description);
        tvDownloadValue = findViewById(R.id.download_value);
        downloadDis = findViewById(R.id.download_description);
        uploadDis = findViewById(R.id.upload_description);

        tvPing = findViewById(R.id.ping);
        tvDownload = findViewById(R.id.download);
        tvUpload = findViewById(R.id.upload);
        tvTime = findViewById(R.id.time);
        tvPercent = findViewById(R.id.percent);
        tvSpeed = findViewById(R.id.speed);
        tvType = findViewById(R.id.type);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @Override
    protected void initData() {
        AdBigInterUtil.getJumpInter(this);
        history = getIntent().getBooleanExtra(HISTORY, false);
        speedInfo = (SpeedInfo) getIntent().getSerializableExtra(SPEED_INFO);
        // The SpeedInfo extra is required here, since its time is read before anything else.
        setActionTitle(StringUtil.formatTime(speedInfo.getTime()));
        setNetWorkInfo();
        // Only fresh results of a logged-in user are sent. With showResult false the upload shows
        // no progress dialog, opens no screen and leaves rank at 0.
        if (!history) {
            if (LibLoginUtil.isLogin()) {
                recordResult(false);
            }
        }
        // Rows whose value is zero or negative keep their layout defaults.
        if (speedInfo.getPingAverSpeed() > 0) {
            tvPing.setText(StringUtil.subZeroAndDot(speedInfo.getPingAverSpeed()) + "MS");
            pingDis.setText(SpeedUtil.getPingDescription(speedInfo.getPingAverSpeed()));
        }

        if (speedInfo.getDownloadMaxSpeed() > 0) {
            SpeedResult result = SpeedUtil.getSpeedResult(speedInfo.getDownloadMaxSpeed());
            tvDownload.setText(result.getValue() + result.getType());
            downloadDis.setText(SpeedUtil.getDownloadDescription(speedInfo.getDownloadMaxSpeed()));
            int speedPercent = SpeedUtil.getSpeedPercent(speedInfo.getDownloadMaxSpeed());
            tvPercent.setText(speedPercent + "%");
            tvDescription.setText(SpeedUtil.getSpeedDescription(speedPercent) + "，领先全国");
            // indicator position scales with the download speed, capped at 50
            double percent;
            if (speedInfo.getDownloadMaxSpeed() > 50) {
                percent = 1;
            } else {
                percent = speedInfo.getDownloadMaxSpeed() / 50;
            }
            // A max of 60 sets percent to 1, so the marker's left margin is the whole track width.
            int startMargin = (int) (width * percent);
            RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) tvDownloadValue.getLayoutParams();
            params.setMargins(startMargin, 0, 0, 0);
            // The colour follows the average download speed, not the max used for the position:
            // above 20 it is green, otherwise red.
            if (speedInfo.getDownloadAverSpeed() > 20) {
                tvDownloadValue.setBackgroundResource(R.drawable.bg_indicator_green);
            } else {
                tvDownloadValue.setBackgroundResource(R.drawable.bg_indicator_red);
            }
            // Needed so the margin changed on the layout params takes effect.
            tvDownloadValue.requestLayout();
            tvDownloadValue.setText(result.getValue() + result.getType());
            // The slide-in starts 50 ms later, after the margin and text are set, and runs for 1.5
            // s with ease-in-out.
            LibAppUtils.runOnUIDelayed(() -> {
                YoYo.with(Techniques.SlideInLeft)
                    .duration(1500)
                    .pivot(0, 0)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(tvDownloadValue);
            }, 50);
        }

        if (speedInfo.getUploadMaxSpeed() > 0) {
            SpeedResult result = SpeedUtil.getSpeedResult(speedInfo.getUploadMaxSpeed());
            tvUpload.setText(result.getValue() + result.getType());
            uploadDis.setText(SpeedUtil.getUploadDescription(speedInfo.getUploadMaxSpeed()));
        }

        // Built the same way as in recordResult: speed, city and province from shared preferences
        // when non-empty, then type 0 for Wi-Fi or type 1 with channel and ISP.
        Record recordVo = new Record();
        recordVo.setSpeed(speedInfo.getDownloadMaxSpeed());
        if (StringUtil.isNotEmpty(LibSPUtil.getInstance().getString("city"))) {
            recordVo.setCity(LibSPUtil.getInstance().getString("city"));
        }
        if (StringUtil.isNotEmpty(LibSPUtil.getInstance().getString("province"))) {
            recordVo.setProvince(LibSPUtil.getInstance().getString("province"));
        }
        if (speedInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            recordVo.setType(0);
        } else {
            recordVo.setType(1);
            recordVo.setChannel(NetworkUtils.getTypeName(speedInfo.getType()));
            String simCompany = NetworkUtils.getSimCompany(activity);
            if (StringUtil.isNotEmpty(simCompany)) {
                recordVo.setIsp(simCompany);
            }
        }
    }

    /**
     * The header shows company and model, or a fixed title when the company is empty.
     */
    private void setNetWorkInfo() {
        if (StringUtil.isNotEmpty(speedInfo.getCompany())) {
            tvTime.setText(speedInfo.getCompany() + " " + speedInfo.getModel());
        } else {
            tvTime.setText("测速报告");
        }
        double downloadMaxSpeed = speedInfo.getDownloadMaxSpeed();
        // Speeds below 1 show "1M"; others add 1 and truncate, so 7.3 becomes "8M".
        if (downloadMaxSpeed < 1) {
            tvSpeed.setText("1M");
        } else {
            tvSpeed.setText((int) (downloadMaxSpeed + 1) + "M");
        }
        int type = speedInfo.getType();
        // Type 0 gets a fixed label and Wi-Fi shows the stored network name. Other types join the
        // name with NetworkUtils' type name, or use the type name plus a suffix when the name is
        // empty.
        if (type == 0) {
            tvType.setText("未知网络");
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            tvType.setText(speedInfo.getName());
        } else {
            if (StringUtil.isEmpty(speedInfo.getName())) {
                tvType.setText(NetworkUtils.getTypeName(type) + "网络");
            } else {
                tvType.setText(speedInfo.getName() + NetworkUtils.getTypeName(type));
            }
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Close finishes the screen. Rank opens the result only for VIPs and shows LibUIHelper's
     * unlock dialog for the ranking feature otherwise.
     */
    @OnClick({R.id.close, R.id.rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.rank:
                if (LibLoginUtil.isVip()) {
                    getRankResult();
                } else {
                    LibUIHelper.showUnLimitDialog(activity, "测速排名");
                }
                break;
        }
    }

    private void getRankResult() {
        // A cached rank opens RecordResultActivity directly; otherwise a request with showResult
        // true fetches it first.
        if (rank > 0) {
            RecordResultActivity.lunch(activity, speedInfo, rank);
        } else {
            recordResult(true);
        }
    }

    private void recordResult(boolean showResult) {
        // Nothing is sent for a test with no download speed, so the rank button then has no effect
        // even for VIPs.
        if (speedInfo.getDownloadMaxSpeed() > 0) {
            if (showResult) {
                showProgressDialog("数据加载中");
            }
            Record recordVo = new Record();
            recordVo.setSpeed(speedInfo.getDownloadMaxSpeed());
            if (StringUtil.isNotEmpty(LibSPUtil.getInstance().getString("city"))) {
                recordVo.setCity(LibSPUtil.getInstance().getString("city"));
            }
            if (StringUtil.isNotEmpty(LibSPUtil.getInstance().getString("province"))) {
                recordVo.setProvince(LibSPUtil.getInstance().getString("province"));
            }
            // Wi-Fi becomes type 0. Any other type becomes 1, with the network type name as
            // channel and the SIM operator as ISP when one is known.
            if (speedInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                recordVo.setType(0);
            } else {
                recordVo.setType(1);
                recordVo.setChannel(NetworkUtils.getTypeName(speedInfo.getType()));
                String simCompany = NetworkUtils.getSimCompany(activity);
                if (StringUtil.isNotEmpty(simCompany)) {
                    recordVo.setIsp(simCompany);
                }
            }
            recordVo.setCompany(speedInfo.getCompany());
            recordVo.setModel(speedInfo.getModel());
            RankEngine.record(recordVo, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject object, T t) {
                    // The dialog is hidden on both outcomes. On success, rank is stored and the
                    // result screen opened only when showResult is true and the response carries
                    // data.
                    hideProgressDialog();
                    RecordResultVo resultVo = (RecordResultVo) t;
                    if (showResult) {
                        if (resultVo != null && resultVo.getData() != null) {
                            rank = resultVo.getData().getNo();
                            RecordResultActivity.lunch(activity, speedInfo,
                                resultVo.getData().getNo());
                        }
                    }
                }

                @Override
                public void onError() {
                    hideProgressDialog();
                }
            });
        }
    }

    @Override
    public void loginEvent(LibLoginEvent event) {
        super.loginEvent(event);
        if (LibLoginUtil.isVip()) {
            getRankResult();
        }
    }
}
