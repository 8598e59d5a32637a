package com.selsaria.network.connect;

import org.json.JSONObject;

/**
 * Result of a request: the answer as JSON and parsed into a bean, or an error.
 */
public interface HttpCallBack {
    <T> void onSuccess(JSONObject object, T t);

    void onError();
}
