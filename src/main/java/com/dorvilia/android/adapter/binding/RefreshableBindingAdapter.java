package com.dorvilia.android.adapter.binding;

import android.content.Context;

import com.mivirex.toolkit.recycler.RefreshableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BindingAdapter backed by a list that can be paged, replaced and cleared. By default every
 * position is a loaded item, so the row count is the list size.
 */
public abstract class RefreshableBindingAdapter<T> extends BindingAdapter<T> implements RefreshableAdapter<T> {

    protected List<T> list = new ArrayList<>();

    public RefreshableBindingAdapter(Context context) {
        super(context);
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getPagedItemsCount() {
        return list.size();
    }

    /**
     * Appends a page after the loaded items and notifies the new rows as inserted.
     */
    @Override
    public void addElements(List<T> items) {
        int lastPos = list.size();
        list.addAll(items);
        notifyItemRangeInserted(lastPos, items.size());
    }

    @Override
    public void setElements(List<T> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}
