// Small replacement for the adapter library org.byteam.superadapter, written for this project (not the library's code).
package org.byteam.superadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one item view. */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
