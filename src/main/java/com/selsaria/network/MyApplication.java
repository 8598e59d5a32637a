/*
 * Application singleton that records itself in init and runs the library's startup. It also caches
 * the server host list after the first lookup and picks the window type for overlay windows by
 * Android version.
 */
package com.selsaria.network;

import android.os.Build;
import android.view.WindowManager;

import com.selsaria.network.Interface.FindServerCallBack;
import com.selsaria.network.activity.BaseActivity;
import com.selsaria.network.bean.HostInfo;
import com.selsaria.network.core.SpeedUtil;
import com.selsaria.tool.LibApplication;
import com.selsaria.tool.LibHelper;

import java.util.List;

public class MyApplication extends LibApplication {
    private static MyApplication mInstance;

    /**
     * Returns null until init has run.
     */
    public static MyApplication getInstance() {
        return mInstance;
    }

    public List<HostInfo> host;

    @Override
    public void init() {
        mInstance = this;

        //请求初始化
        LibHelper.perInit(getInstance(), "network", false);
    }

    public void initServer(BaseActivity activity, FindServerCallBack callBack) {
        // Only the first call starts a lookup; once host is set, later calls return without ever
        // invoking callBack.
        if (host == null) {
            SpeedUtil.findServer(activity, result -> {
                host = result;
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            });
        }
    }


    /**
     * Default window type; initApp replaces it on newer releases, so read it only after initApp
     * has run.
     */
    public int windowsType = WindowManager.LayoutParams.TYPE_TOAST;

    public void initApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0
            windowsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

    @Override
    public void AppPose() {

    }
}
