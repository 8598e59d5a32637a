/*
 * Binds WifiTransferActivity's six view fields and routes clicks on retry, copy and send to
 * onViewClicked through debouncing listeners. Views come from the window's decor view unless a
 * source is given, and each required lookup throws if its id is missing or its view has the wrong
 * type. unbind nulls the fields and detaches the listeners, using target as the bound flag so that
 * a second call throws.
 */
package com.selsaria.network.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsaria.network.R;

public class WifiTransferActivity_ViewBinding implements Unbinder {
    private WifiTransferActivity target;

    private View retryView;

    private View copyView;

    private View sendView;

    public WifiTransferActivity_ViewBinding(WifiTransferActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WifiTransferActivity_ViewBinding(final WifiTransferActivity target, View source) {
        this.target = target;

        View view;
        target.mTvWifiIp = Utils.findRequiredViewAsType(source, R.id.mTvWifiIp, "field 'mTvWifiIp'", TextView.class);
        // The retry view is both the tvRetry field and a click source, so it is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.tvRetry, "field 'tvRetry' and method 'onViewClicked'");
        target.tvRetry = Utils.castView(view, R.id.tvRetry, "field 'tvRetry'", TextView.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.mTvWifiName, "field 'mTvWifiName'", TextView.class);
        target.msg2 = Utils.findRequiredViewAsType(source, R.id.msg2, "field 'msg2'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.copyLayout = Utils.findRequiredViewAsType(source, R.id.copyLayout, "field 'copyLayout'", LinearLayout.class);
        // Copy and send have no fields on the activity, so only this class keeps them, which lets
        // unbind detach their listeners.
        view = Utils.findRequiredView(source, R.id.wifi_book_copy, "method 'onViewClicked'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wifi_book_send, "method 'onViewClicked'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is set to null.
        WifiTransferActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWifiIp = null;
        target.tvRetry = null;
        target.mTvWifiName = null;
        target.msg2 = null;
        target.tvContent = null;
        target.copyLayout = null;

        retryView.setOnClickListener(null);
        retryView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
