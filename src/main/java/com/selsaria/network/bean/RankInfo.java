package com.selsaria.network.bean;

/**
 * One entry of a rank board (speed in Mbps).
 */
public class RankInfo {
    private double speed;
    private String city;
    private String province;
    private String nickName;
    private String avatar;
    private String company;
    private String model;
    private String isp;
    private String channel;
    private int type;

    public double getSpeed() { return speed; }
    public void setSpeed(double speed) { this.speed = speed; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getIsp() { return isp; }
    public void setIsp(String isp) { this.isp = isp; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
