/* Stand-in for the maker's library class AdBigInterUtil (not the real library): shows no interstitial. */
package com.selsaria.tool.util.ad;

import android.app.Activity;

public class AdBigInterUtil {
  public static void getJumpInter(Activity activity) {
  }
}
