package com.selsaria.network.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selsaria.network.core.NetworkUtils;

/**
 * The signal dashboard for the mobile network: scale -120..-40 dBm, quality as NetworkUtils.getSimQuality.
 */
public class DashboardSimView extends DashboardWifiView {

    public DashboardSimView(Context context, AttributeSet attrs) {
        super(context, attrs, -120, -40);
    }

    @Override
    protected String quality(int level) {
        return NetworkUtils.getSimQuality(level);
    }
}
