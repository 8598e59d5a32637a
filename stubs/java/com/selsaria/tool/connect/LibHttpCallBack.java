/* Stand-in for the maker's library interface LibHttpCallBack (not the real library). */
package com.selsaria.tool.connect;

import org.json.JSONObject;

public interface LibHttpCallBack {
    <T> void onSuccess(JSONObject object, T t);

    void onError();
}
