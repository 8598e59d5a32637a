/*
 * Supplies a generic RecyclerView adapter: each row's view is inflated from the layout that a
 * subclass picks for its view type, wrapped in a plain holder, and handed back to the subclass
 * with its list item. The item count comes from the list, and a missing list counts as empty.
 */
package com.selsaria.network.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selsaria.network.activity.BaseActivity;

import java.util.List;

/**
 * 通用RecyclerView适配器
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.Holder> {

    /**
     * Used as the inflation context for every row view.
     */
    protected BaseActivity activity;
    protected List<T> list;

    public BaseRecyclerAdapter(BaseActivity activity, List<T> list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the root's layout params come from the
        // parent while RecyclerView adds the view itself.
        View view = LayoutInflater.from(activity).inflate(setContentLayout(viewType), parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // A position at or past the end of the list binds null data, so onBind implementations
        // must accept a null item.
        onBind(holder.getView(), list.size() > position ? list.get(position) : null, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so the adapter can be built before its data exists.
        return this.list == null ? 0 : this.list.size();
    }

    /**
     * 设置Item View
     */
    protected abstract int setContentLayout(int viewType);

    /**
     * 绑定Item数据
     */
    protected abstract void onBind(View view, T data, int position);

    /**
     * Holds only the row's root view; subclasses look up child views themselves in onBind.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        View view;

        public Holder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        public View getView() {
            return this.view;
        }

    }


}
