/*
 * Base for this package's fragments: caches the host as a BaseActivity and offers empty
 * main-thread EventBus handlers for speed and speed-unit events, which subclasses override.
 */
package com.selsaria.network.fragment;

import android.os.Bundle;

import com.selsaria.network.activity.BaseActivity;
import com.selsaria.network.bean.eventbus.SpeedEvent;
import com.selsaria.network.bean.eventbus.SpeedTypeEvent;
import com.selsaria.tool.fragment.LibFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends LibFragment {

    public BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeedEvent(SpeedEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeedTypeEvent(SpeedTypeEvent event) {

    }
}
