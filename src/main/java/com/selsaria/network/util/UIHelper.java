/*
 * Static helpers with no shared state: screen size and density, dip-to-pixel conversion,
 * permission lists, the clipboard, a two-button dialog and a background address lookup. Most of
 * them take a Context or an Activity. The density helpers read Resources.getSystem() instead, so
 * they use the system display metrics. getIP is the only helper that leaves the calling thread,
 * and it writes its results into LibSPUtil.
 */
package com.selsaria.network.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.selsaria.tool.util.LibConfig;
import com.selsaria.tool.util.LibSPUtil;

import org.json.JSONObject;
import org.jsoup.Jsoup;


/**
 * Screen, permission, dialog and address helpers used across the app.
 */
public class UIHelper {

  public interface OnDialogClickListener {
    void onClick();
  }

  public static void goTo(Activity activity, Intent intent, int enterAnim, int exitAnim) {
    activity.startActivity(intent);
    // overridePendingTransition is called right after startActivity so that the animations apply
    // to this transition.
    activity.overridePendingTransition(enterAnim, exitAnim);
  }

  public static int getScreenPixWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenPixHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /** Screen density in dpi. */
  public static int getScreenDensity() {
    return Resources.getSystem().getDisplayMetrics().densityDpi;
  }

  public static int dipToPx(int dip) {
    // Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5 +
    // 0.5 = 28 px.
    return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }

  /** Permissions asked at the first start. */
  public static String[] getPermList() {
    return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION};
  }

  public static String[] getLocationPerm() {
    return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
  }

  public static String[] getStorePerm() {
    return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
  }

  public static void setClipboard(Context context, String text) {
    // When the service lookup returns null, nothing is copied.
    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (cm != null) {
      cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
  }

  /** A two-button dialog; either listener may be null. */
  public static void showTowButtonDialog(Activity activity, String title, String message, String leftText,
      String rightText, final OnDialogClickListener leftListener, final OnDialogClickListener rightListener) {
    // The negative button is the left one and the positive button the right one, and each
    // dismisses the dialog before its listener runs.
    new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setNegativeButton(leftText, (dialog, which) -> {
          dialog.dismiss();
          if (leftListener != null) leftListener.onClick();
        })
        .setPositiveButton(rightText, (dialog, which) -> {
          dialog.dismiss();
          if (rightListener != null) rightListener.onClick();
        })
        .show();
  }

  /**
   * Looks up the public address and its place in the background and stores ip, city, province,
   * latitude and longitude; failures are ignored.
   */
  public static void getIP() {
    new Thread(() -> {
      try {
        // A blocking network call, which is why it runs on its own thread. A failed request or a
        // body that is not JSON throws here, before anything is stored. Missing fields are then
        // stored as empty text or 0 through the opt getters.
        JSONObject o = new JSONObject(Jsoup.connect(LibConfig.getServer() + "ip").ignoreContentType(true).execute().body());
        LibSPUtil sp = LibSPUtil.getInstance();
        sp.put("ip", o.optString("ip"));
        sp.put("city", o.optString("city"));
        sp.put("province", o.optString("province"));
        sp.put("latitude", o.optDouble("latitude", 0));
        sp.put("longitude", o.optDouble("longitude", 0));
      } catch (Exception ignored) {
        // no address this time
      }
    }).start();
  }
}
