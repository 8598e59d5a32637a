package com.selsaria.network.bean;

import java.io.Serializable;

/**
 * A device on the Wi-Fi: custom is the user's name for it, company its vendor, my the phone itself.
 */
public class MacInfo implements Serializable {
    private String ip;
    private String mac;
    private String custom;
    private String company;
    private boolean known;
    private boolean my;

    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getCustom() { return custom; }
    public void setCustom(String custom) { this.custom = custom; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public boolean isKnown() { return known; }
    public void setKnown(boolean known) { this.known = known; }
    public boolean isMy() { return my; }
    public void setMy(boolean my) { this.my = my; }
}
