/* Stand-in for the maker's library class LibAdHelper (not the real library): shows no ads, so the ad counts are taken and not kept. */
package com.selsaria.tool.util.ad;

import com.selsaria.tool.util.LibSPUtil;

public class LibAdHelper {
  private static final LibAdHelper INSTANCE = new LibAdHelper();

  public static LibAdHelper getInstance() {
    return INSTANCE;
  }

  public void setBannerAd(int count) {
  }

  public void setSplashAd(int count) {
  }

  public void setJumpInter(int count) {
  }

  public void setRewardAd(int count) {
  }

  /** Whether the app is under store review: never here. */
  public boolean isVerify() {
    return false;
  }

  /** Recommendation switch, stored under "recommend" (default on). */
  public boolean isRecommend() {
    return LibSPUtil.getInstance().getBoolean("recommend", true);
  }

  public void switchRecommend() {
    LibSPUtil.getInstance().put("recommend", !isRecommend());
  }
}
