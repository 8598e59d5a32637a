/*
 * Scans the devices on the connected Wi-Fi network and shows them first as a radar animation, then
 * as a sorted list with known and unknown counts. Entry goes through lunch, which checks Wi-Fi and
 * access rights. initData starts getData, whose ARP read feeds initRadar right away. Eight seconds
 * later it replaces the shared list that MacAdapter renders. After that, onMacEvent keeps the list
 * in step with edits made in RouterDetailActivity, re-sorting it and refreshing the counts.
 */
package com.selsaria.network.activity;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.selsaria.network.R;
import com.selsaria.network.adapter.MacAdapter;
import com.selsaria.network.bean.ComparatorMac;
import com.selsaria.network.bean.MacInfo;
import com.selsaria.network.bean.RadarInfo;
import com.selsaria.network.bean.eventbus.MacEvent;
import com.selsaria.network.core.MacUtil;
import com.selsaria.network.core.NetworkUtils;
import com.selsaria.network.util.UIHelper;
import com.selsaria.network.view.EmptyView;
import com.selsaria.network.view.RadarView;
import com.selsaria.network.view.RadarViewGroup;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.ad.AdBannerUtil;
import com.selsaria.tool.util.ad.AdBigInterUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouterActivity extends BaseActivity {

    private List<MacInfo> list = new ArrayList<>();
    private MacAdapter adapter;

    private RadarView radarView;
    private RadarViewGroup radarViewGroup;
    private View routerLayout;
    private TextView routerCount, routerWifi;

    /**
     * Opens the screen only when Wi-Fi is connected and the user is either VIP or still has free
     * use of the "router" feature; otherwise an unlock dialog or a toast is shown and nothing
     * starts.
     */
    public static void lunch(BaseActivity activity) {
        if (LibMiscUtils.isWifiConnected(activity)) {
            if (LibLoginUtil.isVip()) {
                Intent intent = new Intent();
                intent.setClass(activity, RouterActivity.class);
                activity.startActivity(intent);
            } else {
                if (LibLoginUtil.isFree("router")) {
                    Intent intent = new Intent();
                    intent.setClass(activity, RouterActivity.class);
                    activity.startActivity(intent);
                } else LibUIHelper.showUnLockDialog(activity, "\u8e6d\u7f51\u68c0\u6d4b");
            }
        } else activity.showToast("请先连接WIFI");
    }

    @Override
    protected void initUI() {
        setActionTitle("\u8e6d\u7f51\u68c0\u6d4b");
        transparentStatusBar(R.id.top_view, false);

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);

        routerLayout = findViewById(R.id.router_layout);
        radarViewGroup = findViewById(R.id.radar_layout);
        radarView = findViewById(R.id.id_scan_circle);
        routerCount = findViewById(R.id.router_count);
        routerWifi = findViewById(R.id.router_wifi);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new MacAdapter(activity, list, R.layout.item_mac);
        recyclerView.setAdapter(adapter);

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);

        AdBigInterUtil.getJumpInter(this);
    }

    @Override
    protected void initData() {
        getData();
        // The flag is stored before the dialog appears, so the permission prompt is offered only
        // on the first visit. The Wi-Fi name is filled in here only when the dialog call returns
        // true; otherwise onRequestPermissionsResult fills it in.
        if (!LibSPUtil.getInstance().getBoolean("locationPerm", false)) {
            LibSPUtil.getInstance().put("locationPerm", true);
            if (LibUIHelper.showPermissionDialog(this, UIHelper.getLocationPerm())) {
                routerWifi.setText("Wifi：" + NetworkUtils.getWifiName(activity));
            }
        } else {
            routerWifi.setText("Wifi：" + NetworkUtils.getWifiName(activity));
        }
    }

    private void getData() {
        showToast("正在搜索连接" + NetworkUtils.getWifiName(activity) + "的设备");
        // The callback parameter shadows the field, so this.list names the adapter's backing list
        // and list names the fresh scan result.
        MacUtil.readArp(list -> {
            initRadar(list);
            // let the radar scan run for a while before showing the device list
            LibAppUtils.runOnUIDelayed(() -> {
                // Clearing and refilling, rather than reassigning, keeps the same list instance
                // the adapter was built with.
                this.list.clear();
                this.list.addAll(list);

                Collections.sort(this.list, new ComparatorMac());

                radarView.stopScan();
                radarViewGroup.setVisibility(View.GONE);

                routerLayout.setVisibility(View.VISIBLE);
                routerCount.setText("在线设备：" + this.list.size() + "台");
                countKnown.setText(String.valueOf(MacUtil.getMacCount(this.list, true)));
                countUnknown.setText(String.valueOf(MacUtil.getMacCount(this.list, false)));
                adapter.notifyDataSetChanged();
            }, 8000);
        });
    }

    private SparseArray<RadarInfo> mDatas = new SparseArray<>();

    private void initRadar(List<MacInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            MacInfo macInfo = list.get(i);
            RadarInfo radarInfo = new RadarInfo();
            radarInfo.setKnown(macInfo.isKnown());
            // Math.round returns a long and the division by 100 is integer division, so the
            // distance is a whole number from 0 to 10. For example, 0.4567 gives 456.7, which
            // rounds to 457 and divides to 4.
            radarInfo.setDistance(Math.round(Math.random() * 10 * 100) / 100);
            // Entries are keyed by their position in the scan result.
            mDatas.put(i, radarInfo);
        }
        radarViewGroup.setDatas(mDatas);
    }

    @Override
    protected void initListener() {
    }

    @BindView(R.id.count_known)
    TextView countKnown;
    @BindView(R.id.count_unknown)
    TextView countUnknown;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    @Override
    public void onMacEvent(final MacEvent event) {
        super.onMacEvent(event);
        MacInfo macInfo = event.getMacInfo();
        // Matches by IP address and updates every matching entry, so duplicate IPs all take the
        // new known flag, custom name and company.
        for (MacInfo info : list) {
            if (info.getIp().equals(macInfo.getIp())) {
                info.setKnown(macInfo.isKnown());
                info.setCustom(macInfo.getCustom());
                info.setCompany(macInfo.getCompany());
            }
        }
        // Re-sorted because the copied fields may change where ComparatorMac places the entry; the
        // adapter and both counts are then refreshed from the updated list.
        Collections.sort(list, new ComparatorMac());
        adapter.notifyDataSetChanged();
        countKnown.setText(String.valueOf(MacUtil.getMacCount(list, true)));
        countUnknown.setText(String.valueOf(MacUtil.getMacCount(list, false)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Fills in the Wi-Fi name after any permission result, whatever was granted, covering the
        // case where initData did not.
        routerWifi.setText("Wifi：" + NetworkUtils.getWifiName(activity));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_router;
    }
}
