/*
 * Shows one stored speed-test record with its ranking position. lunch packs a serializable
 * SpeedInfo and an int rank into the intent; initUI reads them back, and initData fills the labels
 * from them and from the stored city. Every text field falls back to a placeholder when its source
 * value is empty. The back button only finishes the screen.
 */
package com.selsaria.network.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsaria.network.R;
import com.selsaria.network.bean.SpeedInfo;
import com.selsaria.network.bean.SpeedResult;
import com.selsaria.network.core.SpeedUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.StringUtil;

public class RecordResultActivity extends BaseActivity {
    /**
     * Public extra key, so other screens can read or put the record under the same name.
     */
    public static final String SPEED_INFO = "speedInfo";
    private static final String RANK = "rank";
    private SpeedInfo speedInfo;
    private int rank;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.speed)
    TextView speed;
    @BindView(R.id.ip)
    TextView ip;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.phone)
    TextView phone;

    /**
     * SpeedInfo goes through the intent as a Serializable extra, so the class must stay
     * serializable for this hand-off to work.
     */
    public static void lunch(Activity activity, SpeedInfo speedInfo, int rank) {
        Intent intent = new Intent();
        intent.setClass(activity, RecordResultActivity.class);
        intent.putExtra(SPEED_INFO, speedInfo);
        intent.putExtra(RANK, rank);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setStatusBar(R.color.bg_record_result, false);
        speedInfo = (SpeedInfo) getIntent().getSerializableExtra(SPEED_INFO);
        // A missing rank extra shows as 0.
        rank = getIntent().getIntExtra(RANK, 0);
    }

    /**
     * Relies on initUI having already read speedInfo; without the extra, every speedInfo call
     * below would fail.
     */
    @Override
    protected void initData() {
        position.setText(String.valueOf(rank));
        if (StringUtil.isNotEmpty(LibSPUtil.getInstance().getString("city"))) {
            city.setText(LibSPUtil.getInstance().getString("city"));
        } else {
            city.setText("未知");
        }
        // Only the maximum download speed is shown; SpeedUtil picks its value and unit, and the
        // value is parsed back into a double for formatting.
        SpeedResult speedResult = SpeedUtil.getSpeedResult(speedInfo.getDownloadMaxSpeed());
        speed.setText(StringUtil.formatDouble(Double.valueOf(speedResult.getValue()))+ speedResult.getType());
        if (StringUtil.isNotEmpty(speedInfo.getIp())) {
            ip.setText(speedInfo.getIp());
        } else {
            ip.setText("未知");
        }
        // Type 1 labels the record as broadband and shows the stored network name; any other type
        // shows "4G" with a placeholder provider, ignoring the name.
        if (speedInfo.getType() == 1) {
            type.setText("宽带");
            if (StringUtil.isNotEmpty(speedInfo.getName())) {
                company.setText(speedInfo.getName());
            } else {
                company.setText("未知");
            }
        } else {
            company.setText("未知");
            type.setText("4G");
        }
        // Device text is company plus model joined by a space, or the company alone; a model
        // without a company still shows the placeholder.
        if (StringUtil.isNotEmpty(speedInfo.getCompany())) {
            if (StringUtil.isNotEmpty(speedInfo.getModel())){
                phone.setText(speedInfo.getCompany() + " " + speedInfo.getModel());
            }else{
                phone.setText(speedInfo.getCompany());
            }
        } else {
            phone.setText("未知");
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_record_result;
    }


    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }
}
