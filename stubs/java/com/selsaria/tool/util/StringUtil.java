/* Stand-in for the maker's library class StringUtil (not the real library). */
package com.selsaria.tool.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {
  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  public static boolean isNotEmpty(String s) {
    return !isEmpty(s);
  }

  /** Drops trailing zeros and a trailing dot: 12.50 gives "12.5", 3.0 gives "3". */
  public static String subZeroAndDot(double d) {
    if (Double.isNaN(d) || Double.isInfinite(d)) {
      return String.valueOf(d);
    }
    return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
  }

  /** Rounds to 2 decimals. */
  public static double formatDouble(double d) {
    return Math.round(d * 100) / 100.0;
  }

  /** "yyyy-MM-dd HH:mm". */
  public static String formatTime(long time) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
  }
}
