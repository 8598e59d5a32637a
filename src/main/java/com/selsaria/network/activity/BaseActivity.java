/*
 * Common base for the app's screens, keeping a typed self reference for subclasses and main-thread
 * EventBus hooks for speed and MAC events that do nothing unless overridden.
 */
package com.selsaria.network.activity;

import android.os.Bundle;

import com.selsaria.network.bean.eventbus.MacEvent;
import com.selsaria.network.bean.eventbus.SpeedEvent;
import com.selsaria.tool.activity.LibActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends LibActivity {
    protected BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so code the base class runs during creation can already use
        // it.
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeedEvent(SpeedEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMacEvent(MacEvent macEvent) {

    }
}
