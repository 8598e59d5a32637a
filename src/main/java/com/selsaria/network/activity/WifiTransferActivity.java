/*
 * Runs a Wi-Fi file-transfer screen. Once storage permission is granted, getData shows the Wi-Fi
 * name and, when the device has a local Wi-Fi IP, an http address using the port from Defaults,
 * then starts ServerRunner's server. Without an IP it hides the address rows and shows a retry
 * button that repeats the permission check and lookup. The address can be copied or shared, back
 * asks for confirmation while the server runs, and onDestroy stops the server.
 */
package com.selsaria.network.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsaria.network.R;
import com.selsaria.network.core.NetworkUtils;
import com.selsaria.network.util.UIHelper;
import com.selsaria.network.wifitransfer.Defaults;
import com.selsaria.network.wifitransfer.ServerRunner;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.util.ad.AdBannerUtil;
import com.selsaria.tool.util.ad.AdBigInterUtil;

public class WifiTransferActivity extends BaseActivity {
    @BindView(R.id.mTvWifiIp)
    TextView mTvWifiIp;

    @BindView(R.id.tvRetry)
    TextView tvRetry;

    @BindView(R.id.mTvWifiName)
    TextView mTvWifiName;

    @BindView(R.id.msg2)
    LinearLayout msg2;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.copyLayout)
    LinearLayout copyLayout;

    /**
     * Local Wi-Fi IP from the last getData call. Copy and send use it and do nothing while it is
     * empty.
     */
    private String wifiIp;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, WifiTransferActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_wifi_transfer;
    }

    @Override
    protected void initUI() {
        setActionTitle("WIFI传文件");
        setToolBar(R.color.app_second_theme, false);
        setStatusBar(R.color.app_second_theme, false);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
        AdBigInterUtil.getJumpInter(activity);
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
    }

    @Override
    protected void initData() {
        // getData runs here only when showPermissionDialog returns true; otherwise the grant
        // result reaches onRequestPermissionsResult, which calls getData itself.
        if (LibUIHelper.showPermissionDialog(this, UIHelper.getStorePerm())) {
            getData();
        }
    }

    private void getData() {
        String wifiName = NetworkUtils.getWifiName(activity);
        if (!TextUtils.isEmpty(wifiName)) {
            mTvWifiName.setText(wifiName);
        } else {
            mTvWifiName.setText("未知wifi");
        }
        wifiIp = NetworkUtils.getWifiLocalIp(activity);
        // An empty IP is taken to mean Wi-Fi is off: the address, copy row and second message are
        // hidden and retry appears. A non-empty IP reverses all four.
        if (!TextUtils.isEmpty(wifiIp)) {
            msg2.setVisibility(View.VISIBLE);
            copyLayout.setVisibility(View.VISIBLE);
            tvRetry.setVisibility(View.GONE);
            tvContent.setText("请在电脑浏览器的地址栏输入");
            mTvWifiIp.setVisibility(View.VISIBLE);
            mTvWifiIp.setText("http://" + NetworkUtils.getWifiLocalIp(activity) + ":"
                + Defaults.getPort());

            // Reached on every successful getData, so each successful retry calls startServer
            // again.
            ServerRunner.startServer();
        } else {
            tvContent.setText("请开启wifi并重试");
            mTvWifiIp.setVisibility(View.GONE);
            tvRetry.setVisibility(View.VISIBLE);
            copyLayout.setVisibility(View.GONE);
            msg2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the server runs, back finishes only after the user confirms; the server itself is
        // stopped in onDestroy.
        if (ServerRunner.serverIsRunning) {
            new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定要关闭？Wifi传文件将会中断！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerRunner.stopServer();
    }

    @OnClick({R.id.tvRetry, R.id.wifi_book_copy, R.id.wifi_book_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRetry:
                // Retry repeats the permission check, so a denied permission brings up the dialog
                // again instead of reading the IP.
                initData();
                break;
            case R.id.wifi_book_copy:
                if (!StringUtil.isEmpty(wifiIp)) {
                    UIHelper.setClipboard(activity, "http://" + wifiIp + ":" + Defaults.getPort());
                    showToast("成功复制到粘贴板");
                }
                break;
            case R.id.wifi_book_send:
                if (!StringUtil.isEmpty(wifiIp)) {
                    Intent intent = new Intent();
                    // Shares the same address as plain text through the system send intent, with
                    // no chooser set.
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT,
                        "http://" + wifiIp + ":" + Defaults.getPort());
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode and grantResults are not read. Only the current write-storage permission
        // decides between loading and a long toast naming the app.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getData();
        } else {
            Toast.makeText(activity, "请进入" + activity.getString(R.string.app_name) + "权限设置打开手机识别、储存权限",
                Toast.LENGTH_LONG).show();
        }
    }
}
