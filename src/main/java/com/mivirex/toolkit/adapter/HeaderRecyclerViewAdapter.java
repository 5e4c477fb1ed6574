/*
 * Wraps a list of items for a RecyclerView, with an optional header at adapter position 0. Adapter
 * positions map to item indices by subtracting one while a header is set. View type picks which
 * abstract create and bind hooks run. setHeader, setItems and addItem refresh the whole list.
 * addElements and clear send ranged notifications that account for the header offset.
 */
package com.mivirex.toolkit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivirex.toolkit.recycler.RefreshableAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderRecyclerViewAdapter<IVH extends RecyclerView.ViewHolder, HVH extends RecyclerView.ViewHolder, I, H> extends RecyclerView.Adapter implements RefreshableAdapter<I> {
    protected H header = null;
    protected ArrayList<I> items = new ArrayList<I>();

    /**
     * Both types are negative, so subclasses that override getItemViewType can use non-negative
     * values without clashing.
     */
    protected final static int TYPE_HEADER = -2;
    protected final static int TYPE_ITEM = -1;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (isHeaderType(viewType))
            vh = onCreateHeaderViewHolder(parent, viewType);
        else
            vh = onCreateItemViewHolder(parent, viewType);

        return vh;
    }

    protected abstract HVH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract IVH onCreateItemViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position))
            onBindHeaderViewHolder((HVH) holder);
        else {
            // With a header, adapter position 3 binds item index 2. Without one, it binds index 3.
            final int itemPos = hasHeader() ? position - 1 : position;
            onBindItemViewHolder((IVH) holder, itemPos);
        }
    }

    protected abstract void onBindHeaderViewHolder(HVH holder);

    protected abstract void onBindItemViewHolder(IVH holder, int itemPos);

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The header counts as one extra row. Three items plus a header give a count of 4, and an
        // empty list with a header gives 1.
        return hasHeader() ? items.size() + 1 : items.size();
    }

    protected boolean isHeaderType(int viewType) {
        return viewType == TYPE_HEADER;
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    protected boolean hasHeader() {
        return getHeader() != null;
    }

    private boolean hasItems() {
        return items.size() > 0;
    }

    public H getHeader() {
        return header;
    }

    public I getItem(int index) {
        return items.get(index);
    }

    public void setHeader(H header) {
        this.header = header;
        notifyDataSetChanged();
    }

    /**
     * A null list throws. An ArrayList is kept by reference, so later changes the caller makes to
     * it show up here. Any other list type is copied.
     */
    public void setItems(List<I> items) {
        validateItems(items);

        if (items instanceof ArrayList) {
            this.items = (ArrayList<I>) items;
        } else
            this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public ArrayList<I> getItems() {
        return items;
    }

    public void addItem(I item) {
        // New items go to the front of the list, not the end.
        items.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    public void addElements(List<I> items) {
        // Appends at the end. With 5 items and a header, new rows start at adapter position 6.
        int positionStart = this.items.size();
        this.items.addAll(items);
        // adapter positions are shifted by one when a header is shown
        int pos = hasHeader() ? positionStart + 1 : positionStart;
        notifyItemRangeInserted(pos, items.size());
    }

    @Override
    public int getPagedItemsCount() {
        return items.size();
    }

    @Override
    public void clear() {
        int positionStart = this.items.size();
        this.items.clear();
        // Removal starts after the header row, so the header stays on screen.
        notifyItemRangeRemoved(hasHeader() ? 1 : 0, positionStart);
    }

    private void validateItems(List<I> items) {
        if (items == null)
            throw new IllegalArgumentException("You can't use a null List<Item> instance.");
    }
}
