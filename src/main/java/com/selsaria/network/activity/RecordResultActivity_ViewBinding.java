/*
 * Supplies ButterKnife bindings for RecordResultActivity. The constructor looks up seven required
 * text views by id in the source view and writes them straight into the activity's fields. It then
 * attaches a debounced click handler to the back view that calls the activity's onViewClicked.
 * unbind reverses this by nulling the same fields and detaching the listener, so the activity must
 * not touch those views afterwards.
 */
package com.selsaria.network.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsaria.network.R;

/**
 * Binds the result screen's text views and its back button. Each instance can be
 * unbound only once.
 */
public class RecordResultActivity_ViewBinding implements Unbinder {
  private RecordResultActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached; the back view is not exposed as
   * a field on the activity.
   */
  private View backView;

  @UiThread
  public RecordResultActivity_ViewBinding(RecordResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordResultActivity_ViewBinding(final RecordResultActivity target, View source) {
    this.target = target;

    View view;
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.ip = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ip'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speed = null;
    target.city = null;
    target.type = null;
    target.company = null;
    target.ip = null;
    target.position = null;
    target.phone = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
