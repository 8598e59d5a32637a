package com.selsaria.network.Interface;

/**
 * onCurrent reports live speed; onFinal gives average and total traffic.
 */
public interface SpeedUploadCallBack {
    void onCurrent(double speed);

    void onFinal(double avg, double allTraffic);

    void onError();
}
