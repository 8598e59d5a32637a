/*
 * Orders hosts by ascending distance; Float.compare puts NaN distances after every real number.
 */
package com.selsaria.network.bean;

import java.util.Comparator;

/**
 * Nearest host first.
 */
public class ComparatorHostInfo implements Comparator<HostInfo> {
    @Override
    public int compare(HostInfo a, HostInfo b) {
        return Float.compare(a.getDistance(), b.getDistance());
    }
}
