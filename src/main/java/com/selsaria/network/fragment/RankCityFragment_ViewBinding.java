/*
 * Wires RankCityFragment's recyclerView field to the view with id recyclerView under the given
 * root, and clears that field again on unbind.
 */
package com.selsaria.network.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsaria.network.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds RankCityFragment's list. A second unbind throws.
 */
public class RankCityFragment_ViewBinding implements Unbinder {
  private RankCityFragment target;

  public RankCityFragment_ViewBinding(RankCityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain a SwipeRecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    RankCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
