/*
 * Butter Knife binding that looks up the screen's three views by id, writes them into its fields,
 * and clears them again on unbind.
 */
package com.selsaria.network.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsaria.network.R;
import com.selsaria.network.view.DashboardSimView;

public class DetectionSimActivity_ViewBinding implements Unbinder {
  private DetectionSimActivity target;

  @UiThread
  public DetectionSimActivity_ViewBinding(DetectionSimActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionSimActivity_ViewBinding(DetectionSimActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that message.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.sesameView = Utils.findRequiredViewAsType(source, R.id.sesameView, "field 'sesameView'", DashboardSimView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectionSimActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.sesameView = null;
    target.recyclerView = null;
  }
}
