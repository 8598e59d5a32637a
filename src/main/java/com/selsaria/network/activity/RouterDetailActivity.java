/*
 * Shows one scanned device and lets the user rename it or flip whether it counts as known. The
 * MacInfo arrives as a Serializable intent extra from lunch and is read in initData. Each change
 * is saved with MacUtil.updateMac and then posted as a MacEvent on the default EventBus, the event
 * type that RouterActivity's onMacEvent handles to update its list.
 */
package com.selsaria.network.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsaria.network.R;
import com.selsaria.network.bean.MacInfo;
import com.selsaria.network.bean.eventbus.MacEvent;
import com.selsaria.network.core.MacUtil;
import com.selsaria.tool.activity.LibInputActivity;
import com.selsaria.tool.util.ad.AdBannerUtil;

import org.greenrobot.eventbus.EventBus;

public class RouterDetailActivity extends BaseActivity {

    public static final String MAC_INFO = "mac_info";
    private MacInfo macInfo;

    /**
     * MacInfo must be Serializable, since initData reads it back with getSerializableExtra.
     */
    public static void lunch(Activity activity, MacInfo macInfo) {
        Intent intent = new Intent();
        intent.putExtra(MAC_INFO, macInfo);
        intent.setClass(activity, RouterDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_router_detail;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.app_theme, false);
        setStatusBar(R.color.app_theme, false);
        setActionTitle("设备详情");
    }

    @Override
    protected void initData() {
        macInfo = (MacInfo) getIntent().getSerializableExtra(MAC_INFO);
        nameValue.setText(macInfo.getCustom());
        // For the device flagged as the user's own, the switch is not clickable, so its known
        // state cannot be toggled from here.
        typeValue.setClickable(!macInfo.isMy());
        typeValue.setImageResource(macInfo.isKnown() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @Override
    protected void initListener() {
    }

    @BindView(R.id.name_value)
    TextView nameValue;
    @BindView(R.id.type_value)
    ImageView typeValue;
    @BindView(R.id.name)
    RelativeLayout name;
    @BindView(R.id.type)
    RelativeLayout type;

    @OnClick({R.id.name, R.id.type_value})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name:
                // Request code 1010 ties this launch to the matching case in onActivityResult,
                // which reads the edited name from the new_value extra.
                LibInputActivity.lunch(activity, "设备名称", "请输入设备名称", macInfo.getCustom(), 1010, 8, false, false);
                break;
            case R.id.type_value:
                // The icon is reset from the flipped value, and the change is stored before the
                // event goes out.
                macInfo.setKnown(!macInfo.isKnown());
                typeValue.setImageResource(macInfo.isKnown() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
                MacUtil.updateMac(macInfo);
                EventBus.getDefault().post(new MacEvent(macInfo));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled input or any other request code leaves the name and stored record unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    String newValue = data.getStringExtra("new_value");
                    macInfo.setCustom(newValue);
                    nameValue.setText(macInfo.getCustom());
                    MacUtil.updateMac(macInfo);
                    EventBus.getDefault().post(new MacEvent(macInfo));
                    break;
            }
        }
    }
}
