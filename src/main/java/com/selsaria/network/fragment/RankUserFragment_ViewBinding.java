/*
 * Wires RankUserFragment's header container, its list and three lists of three views each
 * (avatars, names, speeds) from the given root, and clears them all on unbind. Each list is built
 * in the order first, second, third, which is the index order showData relies on when it fills
 * place i from data entry i.
 */
package com.selsaria.network.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsaria.network.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds RankUserFragment's header places and list. A second unbind throws.
 */
public class RankUserFragment_ViewBinding implements Unbinder {
  private RankUserFragment target;

  public RankUserFragment_ViewBinding(RankUserFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the bound layout, so every id looked up
    // here must exist in it.
    target.rankTop = Utils.findRequiredView(source, R.id.rank_top, "field 'rankTop'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // listFilteringNull drops null entries. Each required lookup throws instead of returning null,
    // so each list holds exactly three views.
    target.topAvatars = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rank_first_avatar, "field 'topAvatars'", CircleImageView.class),
        Utils.findRequiredViewAsType(source, R.id.rank_second_avatar, "field 'topAvatars'", CircleImageView.class),
        Utils.findRequiredViewAsType(source, R.id.rank_third_avatar, "field 'topAvatars'", CircleImageView.class));
    target.topNames = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rank_first_name, "field 'topNames'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.rank_second_name, "field 'topNames'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.rank_third_name, "field 'topNames'", TextView.class));
    target.topSpeeds = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rank_first_speed, "field 'topSpeeds'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.rank_second_speed, "field 'topSpeeds'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.rank_third_speed, "field 'topSpeeds'", TextView.class));
  }

  @Override
  public void unbind() {
    RankUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, rankTop is null, and the fragment checks it before redrawing from network
    // replies and unit events.
    target.rankTop = null;
    target.recyclerView = null;
    target.topAvatars = null;
    target.topNames = null;
    target.topSpeeds = null;
  }
}
