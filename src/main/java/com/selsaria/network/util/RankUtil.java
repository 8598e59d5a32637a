package com.selsaria.network.util;

import com.selsaria.network.bean.RankInfo;
import com.selsaria.tool.util.StringUtil;

/**
 * Display texts for rank-board users.
 */
public class RankUtil {

  /** The nick name when given, else from the record: place and kind, e.g. "上海宽带用户", "北京手机用户". */
  public static String getUserName(RankInfo info) {
    if (StringUtil.isNotEmpty(info.getNickName())) {
      return info.getNickName();
    }
    String place = StringUtil.isNotEmpty(info.getProvince()) ? info.getProvince() : nonNull(info.getCity());
    return place + (info.getType() == 1 ? "手机用户" : "宽带用户");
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
