/* Stand-in for the maker's library splash-ad helper (not the real library): shows no ad, just reports done. */
package com.selsaria.tool.util.ad;

public class AdSplashUtil {
  private final Runnable onDone;

  public AdSplashUtil(Runnable onDone) {
    this.onDone = onDone;
  }

  public void initSplashAd() {
    onDone.run();
  }
}
