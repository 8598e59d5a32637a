package com.selsaria.network.bean;

/**
 * The rank-list answer; data is Base64 of the AES-encrypted JSON array of RankInfo.
 */
public class RankInfoVo {
    private int code;
    private String data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
