/*
 * Single-method callback that receives a latitude and longitude pair.
 */
package com.selsaria.network.Interface;

public interface IpLocationCallBack {
    public void onResult(double lat, double lng);
}
