/* Stand-in for the maker's library native-ad helper (not the real library): loads nothing. */
package com.selsaria.tool.util.ad;

public class AdNativeUtil {
  public void loadNativeAd() {
  }
}
