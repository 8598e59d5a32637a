/*
 * Callback that receives the list of hosts found by a server search.
 */
package com.selsaria.network.Interface;

import com.selsaria.network.bean.HostInfo;

import java.util.List;

public interface FindServerCallBack {
    public void onSuccess(List<HostInfo> result);
}
