/*
 * Callback for a location lookup: coordinates on success, onError otherwise.
 */
package com.selsaria.network.Interface;

public interface LocationCallBack {
    void onSuccess(double latitude, double longitude);

    void onError();
}
