/*
 * Checks for, and asks for, permission to draw overlay windows. On API 23 and above,
 * checkFloatPremission answers at once through Settings.canDrawOverlays. Below that, it tries to
 * add a zero-size, untouchable CheckFloatView that is given the listener, and it reports false
 * itself if adding fails. openFloatPermission opens the overlay settings screen, or the app
 * details screen before API 23, and shows a toast asking the user to grant the permission.
 */
package com.selsaria.network.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import com.selsaria.network.MyApplication;
import com.selsaria.network.activity.BaseActivity;
import com.selsaria.network.view.CheckFloatView;

/**
 * 描述: 权限相关
 */
public class PermissionUtil {
  public static void checkFloatPremission(CheckFloatListener listener) {
    if (Build.VERSION.SDK_INT >= 23) {
      // The listener is called at once, on the caller's thread.
      listener.getPermission(Settings.canDrawOverlays(MyApplication.getInstance()));
    } else {
      CheckFloatView checkView = null;
      try {
        WindowManager windowManager = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.type = MyApplication.getInstance().windowsType;
        param.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        param.width = 0;
        param.height = 0;
        checkView = new CheckFloatView(MyApplication.getInstance(), windowManager, listener);
        checkView.requestFocus();
        windowManager.addView(checkView, param);
      } catch (Exception e) {
        e.printStackTrace();
        // This failure path answers false directly before the view is marked, so the listener gets
        // its answer even though the window was never added.
        listener.getPermission(false);
        if (checkView != null) {
          checkView.setHasCallBack(true);
        }
      }
    }
  }

  /**
   * 跳转应用详情界面-打开悬浮窗口权限
   */
  public static void openFloatPermission(BaseActivity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
      // The "package:" URI points the settings screen at this app's own entry.
      intent.setData(Uri.parse("package:" + activity.getPackageName()));
      activity.startActivity(intent);
    } else {
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.setData(Uri.parse("package:" + activity.getPackageName()));
      activity.startActivity(intent);
    }
    Toast.makeText(activity, "请打开悬浮窗权限", Toast.LENGTH_SHORT).show();
  }

}
