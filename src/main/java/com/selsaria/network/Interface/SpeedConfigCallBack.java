/*
 * Callback delivering an average and a percent, or an error.
 */
package com.selsaria.network.Interface;

public interface SpeedConfigCallBack {
    void onSuccess(double avg, double percent);

    void onError();
}
