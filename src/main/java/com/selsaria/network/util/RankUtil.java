package com.selsaria.network.util;

import com.selsaria.network.bean.RankInfo;
import com.selsaria.tool.util.StringUtil;

/**
 * Display texts for rank-board users.
 */
public class RankUtil {

  public static String getUserName(RankInfo info) {
    return StringUtil.isNotEmpty(info.getNickName()) ? info.getNickName() : "匿名用户";
  }

  /** Phone brand and model when known, else carrier and network type for a mobile record, else "". */
  public static String getCompany(RankInfo info) {
    if (StringUtil.isNotEmpty(info.getCompany()) || StringUtil.isNotEmpty(info.getModel())) {
      return (nonNull(info.getCompany()) + " " + nonNull(info.getModel())).trim();
    }
    if (info.getType() == 1) {
      return nonNull(info.getIsp()) + nonNull(info.getChannel());
    }
    return "";
  }

  private static String nonNull(String s) {
    return s == null ? "" : s;
  }
}
