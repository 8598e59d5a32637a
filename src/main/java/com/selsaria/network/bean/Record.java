/*
 * Carries one speed result to the rank server. RankEngine.record turns it into a JSON body with
 * Gson, so the field names are the JSON keys, and renaming a field changes what is sent. RankInfo
 * extends it, so the same keys are read back from rank lists.
 */
package com.selsaria.network.bean;

/**
 * A speed result sent to the rank server; type 0 Wi-Fi, 1 mobile.
 */
public class Record {
    private double speed;
    private String city;
    private String province;
    private String channel;
    private String isp;
    private String company;
    private String model;
    /**
     * This is not the NetworkUtils status code: Wi-Fi is 1 there and 0 here, so a status must be
     * mapped before it is set.
     */
    private int type;

    public double getSpeed() { return speed; }
    public void setSpeed(double speed) { this.speed = speed; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getIsp() { return isp; }
    public void setIsp(String isp) { this.isp = isp; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
