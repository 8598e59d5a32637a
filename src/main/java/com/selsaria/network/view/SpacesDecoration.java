package com.selsaria.network.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same offsets, in px, in the order (left, right, top, bottom).
 */
public class SpacesDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public SpacesDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
