package com.selsaria.network.bean;

/**
 * One entry of a rank board (speed in Mbps): what a record holds, with the user's name and avatar when known.
 */
public class RankInfo extends Record {
    private String nickName;
    private String avatar;

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
