/*
 * Supplies ButterKnife bindings for RouterDetailActivity. It fills the name and type fields by id
 * and wires debounced click listeners on the name row and the type switch. Both listeners call the
 * activity's single onClick, which tells them apart by view id. The type row is bound as a field
 * only and gets no listener.
 */
package com.selsaria.network.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsaria.network.R;

public class RouterDetailActivity_ViewBinding implements Unbinder {
  private RouterDetailActivity target;

  /**
   * The two views are held only so unbind can detach the listeners it attached.
   */
  private View nameView;

  private View typeValueView;

  @UiThread
  public RouterDetailActivity_ViewBinding(RouterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterDetailActivity_ViewBinding(final RouterDetailActivity target, View source) {
    this.target = target;

    View view;
    target.nameValue = Utils.findRequiredViewAsType(source, R.id.name_value, "field 'nameValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onClick'");
    // The view is fetched once for both the listener and the field; castView checks that it is a
    // RelativeLayout.
    target.name = Utils.castView(view, R.id.name, "field 'name'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_value, "field 'typeValue' and method 'onClick'");
    target.typeValue = Utils.castView(view, R.id.type_value, "field 'typeValue'", ImageView.class);
    typeValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameValue = null;
    target.name = null;
    target.typeValue = null;
    target.type = null;

    // Detaching the listeners stops later clicks from reaching the activity through the target
    // captured by each listener.
    nameView.setOnClickListener(null);
    nameView = null;
    typeValueView.setOnClickListener(null);
    typeValueView = null;
  }
}
