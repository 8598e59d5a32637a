/* Stand-in for the maker's library class LibActivity (not the real library). */
package com.selsaria.tool.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.selsaria.tool.bean.event.LibLoginEvent;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.ad.AdBannerUtil;
import com.selsaria.tool.util.ad.AdNativeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Base activity: sets setContentLayout(), binds views, registers with EventBus, then initUI, initListener, initData. */
public abstract class LibActivity extends AppCompatActivity {
    protected AdBannerUtil adBannerUtil;
    protected AdNativeUtil adNativeUtil = new AdNativeUtil();
    private Unbinder unbinder;
    private ProgressDialog progress;
    private long lastBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentLayout());
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initUI();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void setActionTitle(String title) {
        setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /** Action bar colour from a colour resource; dark is not used here. */
    public void setToolBar(int colorRes, boolean dark) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, colorRes)));
        }
    }

    /** Status bar colour from a colour resource; dark asks for dark status bar icons. */
    public void setStatusBar(int colorRes, boolean dark) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        getWindow().getDecorView().setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    /** Transparent status bar; the content stays below the title bar, so the top view id is not used here. */
    public void transparentStatusBar(int topViewId, boolean dark) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    public void showProgressDialog(String msg) {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
        }
        progress.setMessage(msg);
        progress.show();
    }

    public void hideProgressDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void showToast(String msg) {
        LibUIHelper.showToast(msg);
    }

    /** Finishes on a second back press within 2 s. */
    public void backPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBack < 2000) {
            finish();
        } else {
            lastBack = now;
            showToast("再按一次退出");
        }
    }

    public void onRightTextClick(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LibLoginEvent event) {
    }

    protected abstract int setContentLayout();

    protected abstract void initUI();

    protected abstract void initListener();

    protected abstract void initData();
}
