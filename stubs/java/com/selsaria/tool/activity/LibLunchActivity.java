/* Stand-in for the maker's library class LibLunchActivity (not the real library). */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selsaria.tool.Interface.ParamInitListener;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.ad.AdSplashUtil;

/**
 * Splash screen: agreement dialog (once), missing permissions, then initProtocol; its listener runs
 * the splash stand-in, which sends message 1 to handler.
 */
public abstract class LibLunchActivity extends AppCompatActivity {
    private static final String AGREED = "lib_protocol_agreed";
    protected FrameLayout bg;
    protected Handler handler;
    protected boolean restart;
    protected AdSplashUtil adSplashUtil = new AdSplashUtil(() -> handler.sendEmptyMessage(1));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restart = getIntent().getBooleanExtra("restart", false);
        bg = new FrameLayout(this);
        setContentView(bg);
        initUI();
        initAdConfig();
        initData();
    }

    /** Asks for agreement unless given before, then requests the missing perms and goes on. */
    protected void showProtocol(Activity activity, String[] perms, Object unused) {
        if (LibSPUtil.getInstance().getBoolean(AGREED, false)) {
            goOn(activity, perms);
            return;
        }
        new AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage("欢迎使用！请您仔细阅读《用户协议》与《隐私政策》，同意后开始使用。您可随时在“设置”中查看。")
            .setCancelable(false)
            .setPositiveButton("同意", (d, w) -> {
                LibSPUtil.getInstance().put(AGREED, true);
                goOn(activity, perms);
            })
            .setNegativeButton("不同意", (d, w) -> finish())
            .show();
    }

    private void goOn(Activity activity, String[] perms) {
        if (LibUIHelper.showPermissionDialog(activity, perms)) {
            start();
        }
    }

    /** Goes on whatever the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        start();
    }

    private void start() {
        initProtocol(() -> adSplashUtil.initSplashAd());
    }

    protected abstract void initUI();

    protected abstract void initData();

    protected abstract void initAdConfig();

    protected abstract void initProtocol(ParamInitListener listener);
}
