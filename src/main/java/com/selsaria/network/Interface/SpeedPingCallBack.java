/*
 * Reports each ping as it arrives, then the average, or an error.
 */
package com.selsaria.network.Interface;

public interface SpeedPingCallBack {
    void onCurrent(int ping);

    void onFinal(int avg);

    void onError();
}
