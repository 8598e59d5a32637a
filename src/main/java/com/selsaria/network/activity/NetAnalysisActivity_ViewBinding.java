/*
 * Connects NetAnalysisActivity to its layout: it fills thirteen view fields and sends clicks on
 * the test button to the parameterless onViewClicked handler. The constructor must run once the
 * content view exists, because every lookup is required. unbind nulls each field and detaches the
 * one click listener, and it throws if it runs twice.
 */
package com.selsaria.network.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsaria.network.R;

public class NetAnalysisActivity_ViewBinding implements Unbinder {
  private NetAnalysisActivity target;

  /**
   * The test button is held here as well as on the activity, so unbind can remove its listener
   * after the activity field is cleared.
   */
  private View testView;

  public NetAnalysisActivity_ViewBinding(NetAnalysisActivity target) {
    // Searches from the window's decor view, so any id placed in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public NetAnalysisActivity_ViewBinding(final NetAnalysisActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name when the id is missing or has the
    // wrong view type, so layout changes break at bind time.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifiName, "field 'wifiName'", TextView.class);
    target.ip = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ip'", TextView.class);
    target.localIp = Utils.findRequiredViewAsType(source, R.id.local_ip, "field 'localIp'", TextView.class);
    target.signal = Utils.findRequiredViewAsType(source, R.id.signal, "field 'signal'", TextView.class);
    View view;
    // The test button is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.test, "field 'test' and method 'onViewClicked'");
    target.test = Utils.castView(view, R.id.test, "field 'test'", Button.class);
    testView = view;
    // The debouncing listener drops a second tap that comes in too soon after the first;
    // analysis() also guards against overlapping runs through isAnalysis.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.quality = Utils.findRequiredViewAsType(source, R.id.quality, "field 'quality'", TextView.class);
    target.ping = Utils.findRequiredViewAsType(source, R.id.ping, "field 'ping'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
    target.pingDescription = Utils.findRequiredViewAsType(source, R.id.pingDescription, "field 'pingDescription'", TextView.class);
    target.downloadDescription = Utils.findRequiredViewAsType(source, R.id.downloadDescription, "field 'downloadDescription'", TextView.class);
    target.band = Utils.findRequiredViewAsType(source, R.id.band, "field 'band'", TextView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
  }

  @Override
  public void unbind() {
    NetAnalysisActivity target = this.target;
    // A second unbind fails instead of silently touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.wifiName = null;
    target.ip = null;
    target.localIp = null;
    target.signal = null;
    target.test = null;
    target.quality = null;
    target.ping = null;
    target.download = null;
    target.pingDescription = null;
    target.downloadDescription = null;
    target.band = null;
    target.upload = null;

    // Detaching the listener releases the anonymous class that captures the target activity.
    testView.setOnClickListener(null);
    testView = null;
  }
}
