/* Stand-in for the maker's library class LibMiscUtils (not the real library). */
package com.selsaria.tool.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.selsaria.tool.LibHelper;

import java.io.File;

public class LibMiscUtils {
  /** The app's external files dir, or its cache dir when there is none. */
  public static String getDiskCachePath() {
    Application app = LibHelper.getApp();
    File dir = app.getExternalFilesDir(null);
    return (dir != null ? dir : app.getCacheDir()).getAbsolutePath();
  }

  private static PackageInfo info() {
    Application app = LibHelper.getApp();
    try {
      return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
    } catch (Exception e) {
      return new PackageInfo();
    }
  }

  public static int getVersionCode() {
    return info().versionCode;
  }

  public static String getVersionName() {
    return info().versionName;
  }

  public static void openAPKFile(Activity activity, String path) {
    Intent it = new Intent(Intent.ACTION_VIEW);
    it.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    start(activity, it);
  }

  public static void openMarket(Activity activity) {
    start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
  }

  private static void start(Activity activity, Intent it) {
    try {
      activity.startActivity(it);
    } catch (Exception e) {
      LibUIHelper.showToast("无法打开");
    }
  }

  public static boolean isWifiConnected(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo ni = cm.getActiveNetworkInfo();
    return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
  }

  public static boolean hasSimCard(Context context) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
  }

  /** Whether to hide the tool entries: never here. */
  public static boolean goneTool() {
    return false;
  }
}
