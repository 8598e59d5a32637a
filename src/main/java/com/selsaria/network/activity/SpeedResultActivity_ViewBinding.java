/*
 * Connects the close and rank views of SpeedResultActivity to its onViewClicked through debouncing
 * listeners, finding them in the window's decor view unless a source view is given. The views are
 * kept so that unbind can remove their listeners. target doubles as the bound flag, so a second
 * unbind throws.
 */
package com.selsaria.network.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsaria.network.R;

public class SpeedResultActivity_ViewBinding implements Unbinder {
    private SpeedResultActivity target;

    private View closeView;

    private View rankView;

    public SpeedResultActivity_ViewBinding(SpeedResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SpeedResultActivity_ViewBinding(final SpeedResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout has no view with this id, and names the bound
        // method in the message.
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rank, "method 'onViewClicked'");
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        closeView.setOnClickListener(null);
        closeView = null;
        rankView.setOnClickListener(null);
        rankView = null;
    }
}
