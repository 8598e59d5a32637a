package com.selsaria.network.bean.eventbus;

import com.selsaria.network.bean.MacInfo;

/**
 * Posted when a device's name or known mark changes.
 */
public class MacEvent {
    private final MacInfo macInfo;

    public MacEvent(MacInfo macInfo) {
        this.macInfo = macInfo;
    }

    public MacInfo getMacInfo() { return macInfo; }
}
