package com.selsaria.network.bean;

/**
 * A tool on the find page: its name and icon drawable.
 */
public class FindInfo {
    private String name;
    private int icon;

    public FindInfo(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() { return name; }
    public int getIcon() { return icon; }
}
