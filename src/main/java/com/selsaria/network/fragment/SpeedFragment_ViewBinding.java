/*
 * Binds a SpeedFragment's views from a source view hierarchy and sends clicks on the start and
 * stop views to the fragment's onViewClicked. The constructor looks up six required views by id,
 * casts each to its widget type and stores it in a fragment field. It keeps its own references to
 * the two clickable views so that unbind can detach their listeners later. unbind may run once
 * after construction: it clears the fragment's fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.selsaria.network.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsaria.network.R;
import com.romainpiel.shimmer.ShimmerTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class SpeedFragment_ViewBinding implements Unbinder {
  private SpeedFragment target;

  private View startView;

  private View stopView;

  public SpeedFragment_ViewBinding(final SpeedFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when a required view is missing.
    target.uploadPing = Utils.findRequiredViewAsType(source, R.id.upload_ping, "field 'uploadPing'", ShimmerTextView.class);
    target.uploadDownload = Utils.findRequiredViewAsType(source, R.id.upload_download, "field 'uploadDownload'", ShimmerTextView.class);
    target.uploadText = Utils.findRequiredViewAsType(source, R.id.upload_text, "field 'uploadText'", ShimmerTextView.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chart_layout, "field 'chartLayout'", RelativeLayout.class);
    target.layoutMsg = Utils.findRequiredViewAsType(source, R.id.layout_msg, "field 'layoutMsg'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.start, "method 'onViewClicked'");
    startView = view;
    // Both listeners pass the clicked view through, so one onViewClicked handler serves start and
    // stop alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop, "method 'onViewClicked'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SpeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.uploadPing = null;
    target.uploadDownload = null;
    target.uploadText = null;
    target.chartLayout = null;
    target.layoutMsg = null;
    target.loadingView = null;

    // The listeners are removed through the views stored here, because the fragment holds no field
    // for start or stop.
    startView.setOnClickListener(null);
    startView = null;
    stopView.setOnClickListener(null);
    stopView = null;
  }
}
