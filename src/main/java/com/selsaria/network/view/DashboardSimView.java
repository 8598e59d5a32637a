package com.selsaria.network.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The signal dashboard for the mobile network: scale -120..-40 dBm, strong from -85, medium from -100.
 */
public class DashboardSimView extends DashboardWifiView {

    public DashboardSimView(Context context, AttributeSet attrs) {
        super(context, attrs, -120, -40, -85, -100);
    }
}
