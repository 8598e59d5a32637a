/*
 * Single-method callback that receives an IP address as a string.
 */
package com.selsaria.network.Interface;

public interface IpCallBack {
    public void onResult(String ip);
}
