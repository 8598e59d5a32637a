/*
 * Wires FindFragment's view fields and its monitor click. The constructor looks up four views in
 * the inflated layout and routes taps on find_monitor to onViewClicked, and unbind reverses all of
 * it exactly once.
 */
package com.selsaria.network.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsaria.network.R;
import com.selsaria.network.view.CustomViewPager;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View findMonitorView;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.floatCheck = Utils.findRequiredViewAsType(source, R.id.float_check, "field 'floatCheck'", ImageView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.find_monitor, "method 'onViewClicked'");
    findMonitorView = view;
    // Debouncing drops immediate repeat taps, so one burst gives one toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.floatCheck = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    findMonitorView.setOnClickListener(null);
    findMonitorView = null;
  }
}
