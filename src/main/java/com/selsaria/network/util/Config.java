/*
 * Holds shared constants: cache directory paths built on LibMiscUtils.getDiskCachePath(), text and
 * a logo link for sharing, timing values for the speed test, and keys and default counts for ad
 * statistics.
 */
package com.selsaria.network.util;

import com.selsaria.tool.util.LibMiscUtils;

public class Config {

  /**
   * 基础文件夹目录
   */
  public static final String BASE_PATH = LibMiscUtils.getDiskCachePath() + "/network/";

  /**
   * These paths nest, so they resolve as BASE_PATH followed by "wifi/cache/" and "wifi/data/".
   */
  public static final String WIFI_PATH = BASE_PATH + "wifi/";

  public static final String WIFI_CACHE_PATH = WIFI_PATH + "cache/";

  public static final String WIFI_DATA_PATH = WIFI_PATH + "data/";

  public static final String DOWNLOAD_PATH = BASE_PATH + "download/";

  public static final String CONTENT = "测速高手是一款专业的网络测速工具,分析当前网络状况";

  public static final String TITLE = "我发现了一款有趣的APP";

  public static final String LOGO_URL = "http://assets.example/network.png";

  public static final String PLF = "network";

  /**
   * 测速的时间间隔
   */
  public static final int SPEED_SPACING_TIME = 500;

  public static final int SPEED_TIME_OUT = 3000;

  public static final int SPEED_TIME_OUT_PING = 1000;

  public static final int SPEED_TIME_COMPLETE = 15000;

  /**
   * 更新信息表
   */
  public static final String UPDATE_INFO = "updateInfo";


  /**
   * 开屏广告统计
   */
  public static final String SPLASH_AD = "splashAd_2";
  /**
   * 横幅广告统计
   */
  public static final String BANNER_AD = "bannerAd_2";

  /**
   * 插屏广告(跳转前)统计
   */
  public static final String JUMP_INTER_AD = "jumpInter";

  /**
   * 插屏广告(跳转后)统计
   */
  public static final String BIG_INTER_AD = "bigInter";

  /**
   * 激励广告统计
   */
  public static final String REWARD_AD = "rewardAd";


  /**
   * 开屏广告
   */
  public static final int SPLASH_AD_DEFAULT = 3;

  /**
   * 横幅广告
   */
  public static final int BANNER_AD_DEFAULT = 3;

  /**
   * 插屏广告(跳转前)
   */
  public static final int JUMP_INTER_AD_DEFAULT = 5;

  /**
   * 插屏广告(跳转后)
   */
  public static final int BIG_INTER_AD_DEFAULT = 5;

  /**
   * 激励广告
   */
  public static final int REWARD_AD_DEFAULT = 3;
}
