/* Stand-in for the maker's library class LibUIHelper (not the real library). */
package com.selsaria.tool.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.bean.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

public class LibUIHelper {
  private static final int PERM_CODE = 1001;

  public static void showToast(String msg) {
    LibAppUtils.runOnUI(() -> Toast.makeText(LibHelper.getApp(), msg, Toast.LENGTH_SHORT).show());
  }

  public static void showUpdateDialog(Activity activity, UpdateInfo info) {
    new AlertDialog.Builder(activity)
        .setTitle("发现新版本" + info.getVersionName())
        .setMessage(info.getContent())
        .setPositiveButton("立即更新", (d, w) -> {
          if (StringUtil.isEmpty(info.getUrl())) {
            LibMiscUtils.openMarket(activity);
          } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
          }
        })
        .setNegativeButton("以后再说", null)
        .show();
  }

  public static void share(Activity activity, String url, String title, String imgUrl, String content) {
    Intent it = new Intent(Intent.ACTION_SEND);
    it.setType("text/plain");
    it.putExtra(Intent.EXTRA_SUBJECT, title);
    it.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
    activity.startActivity(Intent.createChooser(it, "分享"));
  }

  public static void showUnLockDialog(Activity activity, String name) {
    vipDialog(activity, name);
  }

  public static void showUnLimitDialog(Activity activity, String name) {
    vipDialog(activity, name);
  }

  /** Says the feature needs VIP; there is no way to unlock it here. */
  private static void vipDialog(Activity activity, String name) {
    new AlertDialog.Builder(activity)
        .setTitle("会员功能")
        .setMessage("开通会员后即可使用" + name)
        .setPositiveButton("知道了", null)
        .show();
  }

  /** True when all perms are granted; otherwise requests the missing ones and returns false. */
  public static boolean showPermissionDialog(Activity activity, String[] perms) {
    String[] missing = missing(activity, perms);
    if (missing.length > 0) {
      ActivityCompat.requestPermissions(activity, missing, PERM_CODE);
    }
    return missing.length == 0;
  }

  public static boolean showPermissionDialog(Fragment fragment, String[] perms) {
    String[] missing = missing(fragment.requireContext(), perms);
    if (missing.length > 0) {
      fragment.requestPermissions(missing, PERM_CODE);
    }
    return missing.length == 0;
  }

  private static String[] missing(Context context, String[] perms) {
    List<String> list = new ArrayList<>();
    for (String p : perms == null ? new String[0] : perms) {
      if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
        list.add(p);
      }
    }
    return list.toArray(new String[0]);
  }
}
