/*
 * Sorts devices by three keys in turn, and ipValue makes the addresses compare as numbers, not as
 * text.
 */
package com.selsaria.network.bean;

import java.util.Comparator;

/**
 * The phone itself first, then known devices, then unknown ones; each group by IPv4 address.
 */
public class ComparatorMac implements Comparator<MacInfo> {
    @Override
    public int compare(MacInfo a, MacInfo b) {
        if (a.isMy() != b.isMy()) return a.isMy() ? -1 : 1;
        if (a.isKnown() != b.isKnown()) return a.isKnown() ? -1 : 1;
        return Long.compare(ipValue(a.getIp()), ipValue(b.getIp()));
    }

    private static long ipValue(String ip) {
        long v = 0;
        if (ip == null) return v;
        for (String part : ip.split("\\.")) {
            try {
                v = v * 256 + Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                v = v * 256;
            }
        }
        return v;
    }
}
