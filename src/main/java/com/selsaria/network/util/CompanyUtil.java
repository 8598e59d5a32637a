/*
 * Maps the device's brand information to a display name and an icon resource. The no-argument
 * methods join Build.BRAND and Build.MANUFACTURER with no separator and pass the result to the
 * one-argument versions. Those lower-case the text and test it against the constants in a fixed
 * order, and the first constant found anywhere in the text wins. Both chains test the constants in
 * the same order, so a given input yields a matching name and icon. Unmatched text returns
 * unchanged as a name or the generic icon, and empty input gives "未知" or the generic icon.
 */
package com.selsaria.network.util;

import android.os.Build;

import com.selsaria.network.R;
import com.selsaria.tool.util.StringUtil;

import java.util.Locale;

/**
 * 手机品牌
 */
public class CompanyUtil {

  /**
   * 获取当前手机品牌
   *
   * @return 返回当前手机品牌
   */
  public static String getCompanyName() {
    StringBuilder sb = new StringBuilder();
    String brand = Build.BRAND;
    String manufacturer = Build.MANUFACTURER;
    if (StringUtil.isNotEmpty(brand)) {
      sb.append(brand);
    }
    if (StringUtil.isNotEmpty(manufacturer)) {
      sb.append(manufacturer);
    }
    // Example: brand "HUAWEI" and manufacturer "HUAWEI" give "HUAWEIHUAWEI". That is lower-cased
    // and passes xiaomi through meizu without a hit, then matches huawei and returns "华为". If both
    // values are empty, the empty string yields "未知".
    return getCompanyName(sb.toString());
  }

  /**
   * 通过设备信息获取品牌名称
   *
   * @param phoneInfo 设备信息
   * @return 品牌名称，无法识别时返回原设备信息
   */
  public static String getCompanyName(String phoneInfo) {
    if (StringUtil.isNotEmpty(phoneInfo)) {
      // The original casing is kept for the fallback return below.
      String rawInfo = phoneInfo;
      // Locale.ROOT keeps lower-casing independent of the device language, so the constants still
      // match on, for example, a Turkish locale.
      phoneInfo = phoneInfo.toLowerCase(Locale.ROOT);
      if (phoneInfo.contains(XIAOMI)) {
        return "小米";
      } else if (phoneInfo.contains(OPPO) || phoneInfo.contains(GUANGDON)) {
        return OPPO;
      } else if (phoneInfo.contains(LENOVO)) {
        return "联想";
      } else if (phoneInfo.contains(HTC)) {
        return HTC;
      } else if (phoneInfo.contains(MEIZU)) {
        return "魅族";
      } else if (phoneInfo.contains(HUAWEI)) {
        return "华为";
      } else if (phoneInfo.contains(SAMSUNG)) {
        return "三星";
      } else if (phoneInfo.contains(VIVO)) {
        return VIVO;
      } else if (phoneInfo.contains(APPLE)) {
        return APPLE;
      } else if (phoneInfo.contains(NOKIA)) {
        return "诺基亚";
      } else if (phoneInfo.contains(SONY)) {
        return "索尼";
      } else if (phoneInfo.contains(ZTE)) {
        return "中兴";
      } else if (phoneInfo.contains(SMARTISAN)) {
        return "锤子手机";
      } else if (phoneInfo.contains(NUBIA)) {
        return "努比亚";
      } else if (phoneInfo.contains(COOLPAD)) {
        return "酷派";
      } else if (phoneInfo.contains(ONEPLUS)) {
        return "一加";
      } else if (phoneInfo.contains(GIONEE)) {
        return "金立";
      } else if (phoneInfo.contains(LG)) {
        return LG.toUpperCase();
      } else if (phoneInfo.contains(TENDA)) {
        return TENDA.toUpperCase();
      } else if (phoneInfo.contains(TP_LINK)) {
        // Matching is by substring, so "tp-linkfast" returns "TP-LINK" because tp-link is tested
        // before fast.
        return TP_LINK.toUpperCase();
      } else if (phoneInfo.contains(ASUS)) {
        return ASUS.toUpperCase();
      } else if (phoneInfo.contains(NETGEAR)) {
        return NETGEAR.toUpperCase();
      } else if (phoneInfo.contains(FAST)) {
        return FAST.toUpperCase();
      } else if (phoneInfo.contains(MERCURY)) {
        return MERCURY.toUpperCase();
      } else if (phoneInfo.contains(NETCORE)) {
        return NETCORE.toUpperCase();
      } else if (phoneInfo.contains(D_LINK)) {
        return D_LINK.toUpperCase();
      }
      // Text that matches nothing is returned as given, for example "Motorola" stays "Motorola".
      return rawInfo;
    }
    return "未知";
  }

  /**
   * 获取当前手机品牌图标
   *
   * @return 返回当前手机品牌图标资源ID
   */
  public static int getCompanyIcon() {
    StringBuilder sb = new StringBuilder();
    String brand = Build.BRAND;
    String manufacturer = Build.MANUFACTURER;
    if (StringUtil.isNotEmpty(brand)) {
      sb.append(brand);
    }
    if (StringUtil.isNotEmpty(manufacturer)) {
      sb.append(manufacturer);
    }
    return getCompanyIcon(sb.toString());
  }

  /**
   * 通过设备信息获取品牌图标
   *
   * @param phoneInfo 设备信息
   * @return 品牌图标资源ID
   */
  public static int getCompanyIcon(String phoneInfo) {
    // Only a resource id comes back here, so the original casing need not be kept.
    if (StringUtil.isNotEmpty(phoneInfo)) {
      phoneInfo = phoneInfo.toLowerCase(Locale.ROOT);
      if (phoneInfo.contains(XIAOMI)) {
        return R.drawable.icon_phone_xiaomi;
      } else if (phoneInfo.contains(OPPO) || phoneInfo.contains(GUANGDON)) {
        return R.drawable.icon_phone_oppo;
      } else if (phoneInfo.contains(LENOVO)) {
        return R.drawable.icon_phone_lenovo;
      } else if (phoneInfo.contains(HTC)) {
        return R.drawable.icon_phone_htc;
      } else if (phoneInfo.contains(MEIZU)) {
        return R.drawable.icon_phone_meizu;
      } else if (phoneInfo.contains(HUAWEI)) {
        return R.drawable.icon_phone_huawei;
      } else if (phoneInfo.contains(SAMSUNG)) {
        return R.drawable.icon_phone_samsung;
      } else if (phoneInfo.contains(VIVO)) {
        return R.drawable.icon_phone_vivo;
      } else if (phoneInfo.contains(APPLE)) {
        return R.drawable.icon_phone_apple;
      } else if (phoneInfo.contains(NOKIA)) {
        return R.drawable.icon_phone_nokia;
      } else if (phoneInfo.contains(SONY)) {
        return R.drawable.icon_phone_sony;
      } else if (phoneInfo.contains(ZTE)) {
        return R.drawable.icon_phone_zte;
      } else if (phoneInfo.contains(SMARTISAN)) {
        return R.drawable.icon_phone_smartisan;
      } else if (phoneInfo.contains(NUBIA)) {
        return R.drawable.icon_phone_nubia;
      } else if (phoneInfo.contains(COOLPAD)) {
        return R.drawable.icon_phone_coolpad;
      } else if (phoneInfo.contains(ONEPLUS)) {
        return R.drawable.icon_phone_one;
      } else if (phoneInfo.contains(GIONEE)) {
        return R.drawable.icon_phone_gionee;
      } else if (phoneInfo.contains(LG)) {
        return R.drawable.icon_phone_lg;
      } else if (phoneInfo.contains(TENDA) || phoneInfo.contains(TP_LINK) || phoneInfo.contains(ASUS)
              || phoneInfo.contains(NETGEAR) || phoneInfo.contains(FAST) || phoneInfo.contains(MERCURY)
              || phoneInfo.contains(NETCORE) || phoneInfo.contains(D_LINK)) {
        return R.drawable.icon_phone_ruto;
      }
      // Unmatched and empty input both end at the same generic icon.
      return R.drawable.icon_phone_other;
    }
    return R.drawable.icon_phone_other;
  }

  /**
   * Every constant is lower case because it is compared against lower-cased input; a constant with
   * upper-case letters would never match.
   */
  public static final String XIAOMI = "xiaomi";

  public static final String OPPO = "oppo";

  public static final String GUANGDON = "guangdon";

  public static final String LENOVO = "lenovo";

  public static final String HTC = "htc";

  public static final String MEIZU = "meizu";

  public static final String HUAWEI = "huawei";

  public static final String SAMSUNG = "samsung";

  public static final String VIVO = "vivo";

  public static final String APPLE = "apple";

  public static final String NOKIA = "nokia";

  public static final String SONY = "sony";

  public static final String ZTE = "zte";

  public static final String SMARTISAN = "smartisan";

  public static final String NUBIA = "nubia";

  public static final String COOLPAD = "coolpad";

  public static final String ONEPLUS = "oneplus";

  public static final String GIONEE = "gionee";

  /**
   * At two letters this matches wherever that pair appears in the text, but only after every
   * earlier constant has failed.
   */
  public static final String LG = "lg";

  /**
   * 腾达(Tenda)
   */
  public static final String TENDA = "tenda";

  /**
   * TP-LINK
   */
  public static final String TP_LINK = "tp-link";

  /**
   * 华硕(ASUS)
   */
  public static final String ASUS = "asus";

  /**
   * NETGEAR(美国网件)
   */
  public static final String NETGEAR = "netgear";

  /**
   * FAST(迅捷)
   */
  public static final String FAST = "fast";

  /**
   * MERCURY(水星)
   */
  public static final String MERCURY = "mercury";

  /**
   * Netcore(磊科)
   */
  public static final String NETCORE = "netcore";

  /**
   * D-Link(友讯)
   */
  public static final String D_LINK = "d-link";
}
