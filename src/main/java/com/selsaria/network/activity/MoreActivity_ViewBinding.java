/*
 * Connects MoreActivity to its layout: it fills the three view fields and routes clicks on seven
 * ids to the single onViewClicked handler. The constructor must run after the content view is set,
 * because every lookup is required and fails on a missing id. Each clickable view is kept in a
 * field so that unbind can detach its listener and drop every reference to the activity. unbind
 * can run only once.
 */
package com.selsaria.network.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsaria.network.R;

public class MoreActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MoreActivity target;

  private View adSwitchView;
  private View updateView;
  private View goodView;
  private View aboutView;
  private View privacyView;
  private View serviceView;
  private View shareView;

  public MoreActivity_ViewBinding(MoreActivity target) {
    // Uses the window's decor view as the search root, so any id set in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is missing or the view is not an ImageView, so
    // layout mismatches surface at bind time instead of as a null later.
    target.actSetUpdateNew = Utils.findRequiredViewAsType(source, R.id.act_set_update_new, "field 'actSetUpdateNew'", ImageView.class);
    target.actSetUpdateVersion = Utils.findRequiredViewAsType(source, R.id.act_set_update_version, "field 'actSetUpdateVersion'", TextView.class);
    View view;
    // ad_switch is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.ad_switch, "field 'adSwitch' and method 'onViewClicked'");
    target.adSwitch = Utils.castView(view, R.id.ad_switch, "field 'adSwitch'", ImageView.class);
    adSwitchView = view;
    // The debouncing listener drops a repeated click that comes in too soon after the first one,
    // so one tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining six ids are click targets only; onViewClicked tells them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.act_set_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_set_good, "method 'onViewClicked'");
    goodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_set_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_set_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_set_service, "method 'onViewClicked'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_set_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // A second unbind fails loudly instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actSetUpdateNew = null;
    target.actSetUpdateVersion = null;
    target.adSwitch = null;

    // Removing each listener releases the anonymous class that holds the final target, so the
    // views no longer keep the activity reachable.
    adSwitchView.setOnClickListener(null);
    adSwitchView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    goodView.setOnClickListener(null);
    goodView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
