/* Stand-in for the maker's library class AdBannerUtil (not the real library): shows no banner. */
package com.selsaria.tool.util.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class AdBannerUtil {
  public static AdBannerUtil getAdBannerUtil(Activity activity, ViewGroup container) {
    return new AdBannerUtil();
  }
}
