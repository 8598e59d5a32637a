package com.selsaria.network.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.selsaria.network.service.CheckFloatListener;

/**
 * Probe window for the overlay permission before API 23: once attached, the window was allowed, so it
 * reports true (unless already reported) and removes itself.
 */
public class CheckFloatView extends View {
    private final WindowManager windowManager;
    private final CheckFloatListener listener;
    private boolean hasCallBack;

    public CheckFloatView(Context context, WindowManager windowManager, CheckFloatListener listener) {
        super(context);
        this.windowManager = windowManager;
        this.listener = listener;
    }

    /** True when the result has already been reported. */
    public void setHasCallBack(boolean hasCallBack) {
        this.hasCallBack = hasCallBack;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!hasCallBack) {
            hasCallBack = true;
            listener.getPermission(true);
        }
        post(() -> windowManager.removeView(this));
    }
}
