/*
 * Supplies ButterKnife bindings for RouterActivity, writing the two count text views, the swipe
 * recycler view and the empty view into its fields by id. No click listeners are attached, so
 * unbind only nulls those fields.
 */
package com.selsaria.network.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsaria.network.R;
import com.selsaria.network.view.EmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RouterActivity_ViewBinding implements Unbinder {
  private RouterActivity target;

  @UiThread
  public RouterActivity_ViewBinding(RouterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterActivity_ViewBinding(RouterActivity target, View source) {
    // Each lookup is required, so a layout missing any of these ids makes construction fail
    // instead of leaving a null field.
    this.target = target;

    target.countKnown = Utils.findRequiredViewAsType(source, R.id.count_known, "field 'countKnown'", TextView.class);
    target.countUnknown = Utils.findRequiredViewAsType(source, R.id.count_unknown, "field 'countUnknown'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouterActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countKnown = null;
    target.countUnknown = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
