/*
 * Binds HistoryFragment's clear button to onViewClicked through a debouncing listener and detaches
 * it on unbind; none of the fragment's fields are bound.
 */
package com.selsaria.network.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsaria.network.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Held so unbind can detach the listener.
   */
  private View actionbarRightBtnView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_right_btn, "method 'onViewClicked'");
    actionbarRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second unbind; there are no target fields to null, only the listener to remove.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    actionbarRightBtnView.setOnClickListener(null);
    actionbarRightBtnView = null;
  }
}
