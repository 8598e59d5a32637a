package com.selsaria.network.Interface;

/**
 * onCurrent reports live speed; onFinal gives the average and the maximum speed in Mbps.
 */
public interface SpeedDownloadCallBack {
    void onCurrent(double speed);

    void onFinal(double avg, double maxSpeed);

    void onError();
}
