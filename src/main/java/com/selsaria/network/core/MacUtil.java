package com.selsaria.network.core;

import android.content.Context;

import com.google.gson.Gson;
import com.selsaria.network.MyApplication;
import com.selsaria.network.bean.MacInfo;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibSPUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Devices on the Wi-Fi from the ARP table, with the names, flags and vendors saved per MAC.
 */
public class MacUtil {
    /** The ARP table file; a test may point it at its own file. */
    public static String arpPath = "/proc/net/arp";

    private static final String KEY = "mac_";

    public interface ArpCallBack {
        void onResult(List<MacInfo> list);
    }

    /**
     * Off the UI thread: wakes the Wi-Fi /24 subnet, then reads the ARP table (the device itself
     * marked and added when absent) and hands the list to callBack on the UI thread.
     */
    public static void readArp(ArpCallBack callBack) {
        new Thread(() -> {
            Context context = MyApplication.getInstance();
            String myIp = NetworkUtils.getWifiLocalIp(context);
            if (!myIp.isEmpty()) {
                String prefix = myIp.substring(0, myIp.lastIndexOf('.') + 1);
                for (int i = 1; i < 255; i++) {
                    if (!myIp.equals(prefix + i)) {
                        new UDPThread(prefix + i).run();
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
            List<MacInfo> list = new ArrayList<>();
            boolean hasMe = false;
            try (BufferedReader reader = new BufferedReader(new FileReader(arpPath))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // IP address, HW type, Flags, HW address, Mask, Device; the header fails the MAC check
                    String[] f = line.trim().split("\\s+");
                    if (f.length < 4 || !f[3].matches("\\p{XDigit}{2}(:\\p{XDigit}{2}){5}") || f[3].equals("00:00:00:00:00:00")) {
                        continue;
                    }
                    list.add(info(f[0], f[3], myIp));
                    hasMe |= f[0].equals(myIp);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!myIp.isEmpty() && !hasMe) {
                list.add(0, info(myIp, NetworkUtils.wifiInfo(context).getMacAddress(), myIp));
            }
            LibAppUtils.runOnUI(() -> callBack.onResult(list));
        }).start();
    }

    private static MacInfo info(String ip, String mac, String myIp) {
        MacInfo info = new MacInfo();
        info.setIp(ip);
        info.setMac(mac);
        info.setMy(ip.equals(myIp));
        info.setKnown(info.isMy());
        info.setCustom(info.isMy() ? "本机" : "未知设备");
        MacInfo saved = new Gson().fromJson(LibSPUtil.getInstance().getString(KEY + mac), MacInfo.class);
        if (saved != null) {
            info.setCustom(saved.getCustom());
            info.setKnown(saved.isKnown());
            info.setCompany(saved.getCompany());
        }
        return info;
    }

    /** Saves the name, known flag and vendor of this MAC. */
    public static void updateMac(MacInfo info) {
        LibSPUtil.getInstance().put(KEY + info.getMac(), new Gson().toJson(info));
    }

    public static int getMacCount(List<MacInfo> list, boolean known) {
        int count = 0;
        for (MacInfo info : list) {
            if (info.isKnown() == known) {
                count++;
            }
        }
        return count;
    }
}
