/* Stand-in for the maker's library class LibLoginUtil (not the real library): not logged in, not VIP, not free. */
package com.selsaria.tool.util;

public class LibLoginUtil {
  private static boolean vip;

  public static boolean isLogin() {
    return false;
  }

  public static boolean isVip() {
    return vip;
  }

  public static boolean isFree(String function) {
    return false;
  }

  /** For tests only: nothing in the app or the stand-ins may call this. */
  public static void setVip(boolean value) {
    vip = value;
  }
}
