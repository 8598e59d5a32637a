/* Stand-in for the maker's library class LibConfig (not the real library). */
package com.selsaria.tool.util;

import org.json.JSONObject;

public class LibConfig {
  private static JSONObject commonParam;

  /** Base URL of every server the app reaches; always ends with '/'. */
  public static String getServer() {
    return System.getProperty("network.server", "http://127.0.0.1:18080/");
  }

  public static void setCommonParam(JSONObject param) {
    commonParam = param;
  }
}
