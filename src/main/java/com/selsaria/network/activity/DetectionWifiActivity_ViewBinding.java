/*
 * Butter Knife binding that finds the Wi-Fi screen's five views by id, stores them in its fields,
 * and nulls them all on unbind.
 */
package com.selsaria.network.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsaria.network.R;
import com.selsaria.network.view.DashboardWifiView;

public class DetectionWifiActivity_ViewBinding implements Unbinder {
  private DetectionWifiActivity target;

  @UiThread
  public DetectionWifiActivity_ViewBinding(DetectionWifiActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionWifiActivity_ViewBinding(DetectionWifiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class; the quoted
    // field name labels that error.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.sesameView = Utils.findRequiredViewAsType(source, R.id.sesameView, "field 'sesameView'", DashboardWifiView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifiName, "field 'wifiName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectionWifiActivity target = this.target;
    // Calling unbind twice fails here, as target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.content = null;
    target.sesameView = null;
    target.recyclerView = null;
    target.type = null;
    target.wifiName = null;
  }
}
