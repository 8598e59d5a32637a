/* Stand-in for the maker's library class PhoneBrandUtil (not the real library). */
package com.selsaria.tool.util;

import android.os.Build;

public class PhoneBrandUtil {
  public static String getCompanyName() {
    return Build.BRAND;
  }

  public static String getPhoneModel() {
    return Build.MODEL;
  }

  public static String getPhoneName() {
    return Build.MANUFACTURER;
  }
}
