/* Stand-in for the maker's library class LibAppUtils (not the real library). */
package com.selsaria.tool.util;

import android.os.Handler;
import android.os.Looper;

public class LibAppUtils {
  public static void runOnUI(Runnable r) {
    runOnUIDelayed(r, 0);
  }

  public static void runOnUIDelayed(Runnable r, long delayMillis) {
    new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
  }
}
