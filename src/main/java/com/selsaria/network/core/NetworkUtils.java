/*
 * Reads the connection kind, Wi-Fi name, addresses, operator name and signal strength from
 * ConnectivityManager, WifiManager and TelephonyManager, and maps the raw values to codes and
 * labels. getNetWorkStatus yields the status code that getTypeName turns into text. getWifiLevel
 * and getSimLevel give dBm values that getWifiQuality and getSimQuality sort into three labels.
 * getWifiIp and getSimLevel deliver their results through callbacks run on the UI thread,
 * getWifiIp after a background request to the configured server.
 */
package com.selsaria.network.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.selsaria.network.Interface.IpCallBack;
import com.selsaria.network.Interface.SimLevelCallback;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibConfig;

import org.json.JSONObject;
import org.jsoup.Jsoup;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Network kind, names, addresses and signal levels from Android's own managers.
 */
public class NetworkUtils {

    /** 0 none, 1 Wi-Fi, 2/3/4/5 mobile 2G/3G/4G/5G, 6 another kind. */
    public static int getNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing active network and a network that is not yet connected both count as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Wi-Fi is decided by type alone. Any kind that is neither Wi-Fi nor mobile, such as
        // Ethernet, gets 6.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 6;
        }
        // Sorts the subtype by generation: HSPAP gives 3, NR gives 5, and IWLAN counts as 4
        // alongside LTE. An unlisted subtype falls to 6, which getTypeName shows as the unknown
        // label.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 6;
        }
    }

    /**
     * 1 gives WIFI, and 2 to 5 give labels such as "4G". 0, 6 and any other value give the unknown
     * label.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "WIFI";
            case 2:
            case 3:
            case 4:
            case 5:
                return type + "G";
            default:
                return "未知";
        }
    }

    static WifiInfo wifiInfo(Context context) {
        // Taken from the application context, since a WifiManager obtained from an Activity
        // context can leak that Activity on older Android releases.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** SSID without its quotes; "" when Android does not know it. */
    public static String getWifiName(Context context) {
        String ssid = wifiInfo(context).getSSID();
        // getSSID wraps a name that decodes as text in double quotes, and returns UNKNOWN_SSID
        // when it cannot report the name, which becomes "". replace strips every quote, including
        // any inside the name.
        return ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid) ? "" : ssid.replace("\"", "");
    }

    /** First non-loopback IPv4 address of this device, else "". */
    public static String getLocalIp() {
        try {
            // Returns the first match in the order the platform lists interfaces, so it may come
            // from mobile, Wi-Fi or a tunnel; IPv6 addresses are skipped. Any exception in the
            // scan ends in "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSimCompany(Context context) {
        TelephonyManager tm = telephony(context);
        // Prefers the network operator's name and falls back to the SIM operator's name when that
        // is empty; both null gives "".
        String name = tm.getNetworkOperatorName();
        if (name == null || name.isEmpty()) {
            name = tm.getSimOperatorName();
        }
        return name == null ? "" : name;
    }

    /** The public address as the address server sees it, handed back on the UI thread ("" on failure). */
    public static void getWifiIp(Context context, IpCallBack callBack) {
        new Thread(() -> {
            String ip = "";
            try {
                String body = Jsoup.connect(LibConfig.getServer() + "ip").ignoreContentType(true).execute().body();
                // optString gives "" when the "ip" key is absent. A body that is not JSON throws
                // instead, which leaves ip as "".
                ip = new JSONObject(body).optString("ip");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local because the lambda can capture only effectively final
            // variables, and ip is reassigned above.
            String result = ip;
            LibAppUtils.runOnUI(() -> callBack.onResult(result));
        }).start();
    }

    /** The device's Wi-Fi address as dotted IPv4, "" when it has none. */
    public static String getWifiLocalIp(Context context) {
        int ip = wifiInfo(context).getIpAddress();
        if (ip == 0) {
            return "";
        }
        // The top byte uses >>> so a last octet above 127 is not sign-extended: .200 gives 200
        // rather than -56.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
    }

    /** Wi-Fi RSSI in dBm. */
    public static int getWifiLevel(Context context) {
        return wifiInfo(context).getRssi();
    }

    public static String getWifiQuality(int level) {
        // -55 and above is strong, -70 to -56 is medium, and anything lower is weak; for example,
        // -60 gives medium.
        return level >= -55 ? "强" : level >= -70 ? "中" : "弱";
    }

    /** dBm of the current cell signal, handed back on the UI thread; -120, the bottom of the scale, when there is none. */
    public static void getSimLevel(Context context, SimLevelCallback callback) {
        TelephonyManager tm = telephony(context);
        CellSignalStrength cell = null;
        // getCellSignalStrengths is available from API 29, hence the Q check. The first entry is
        // taken, whatever its technology.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SignalStrength strength = tm.getSignalStrength();
            List<CellSignalStrength> cells = strength == null ? null : strength.getCellSignalStrengths();
            cell = cells == null || cells.isEmpty() ? null : cells.get(0);
        } else {
            List<CellInfo> infos = tm.getAllCellInfo();
            for (CellInfo ci : infos == null ? Collections.<CellInfo>emptyList() : infos) {
                if (ci.isRegistered()) {
                    // Only these four cell types yield a strength here. Any other registered type
                    // leaves cell null, and the loop still stops at that first registered cell.
                    cell = ci instanceof CellInfoLte ? ((CellInfoLte) ci).getCellSignalStrength()
                            : ci instanceof CellInfoWcdma ? ((CellInfoWcdma) ci).getCellSignalStrength()
                            : ci instanceof CellInfoGsm ? ((CellInfoGsm) ci).getCellSignalStrength()
                            : ci instanceof CellInfoCdma ? ((CellInfoCdma) ci).getCellSignalStrength() : null;
                    break;
                }
            }
        }
        // A null cell gives -120, which getSimQuality labels weak.
        int dbm = cell == null ? -120 : cell.getDbm();
        LibAppUtils.runOnUI(() -> callback.onResult(dbm));
    }

    public static String getSimQuality(int level) {
        // -85 and above is strong, -100 to -86 is medium, and anything lower is weak; for example,
        // -95 gives medium.
        return level >= -85 ? "强" : level >= -100 ? "中" : "弱";
    }
}
