/* Stand-in for the maker's library class LibAdHelper (not the real library): keeps the ad counts, shows no ads. */
package com.selsaria.tool.util.ad;

import com.selsaria.tool.util.LibSPUtil;

public class LibAdHelper {
  private static final LibAdHelper INSTANCE = new LibAdHelper();
  private int bannerAd, splashAd, jumpInter, rewardAd;

  public static LibAdHelper getInstance() {
    return INSTANCE;
  }

  public void setBannerAd(int count) {
    bannerAd = count;
  }

  public void setSplashAd(int count) {
    splashAd = count;
  }

  public void setJumpInter(int count) {
    jumpInter = count;
  }

  public void setRewardAd(int count) {
    rewardAd = count;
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
