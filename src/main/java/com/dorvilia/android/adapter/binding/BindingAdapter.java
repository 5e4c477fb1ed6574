/*
 * A RecyclerView adapter that picks a holder class and layout for each item from the view type. At
 * construction it creates each holder class in dummy mode, on a bare View, to read its type id and
 * layout, and stores them in a map keyed by type id. onCreateViewHolder looks up that entry,
 * inflates the layout and constructs the holder, then attaches the adapter to it before calling
 * the subclass hook. onBindViewHolder fetches the item and passes it first to the holder, then to
 * onHolderBound.
 */
package com.dorvilia.android.adapter.binding;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BindingAdapter<T> extends RecyclerView.Adapter<BindingHolder> {

    /**
     * Type id to holder class and layout; filled once in the constructor and only read afterwards.
     */
    private ArrayMap<Integer, BindingHolder.HolderInfo> holdersMapping;

    public BindingAdapter(Context context) {
        // Runs inside the base constructor, so the subclass's getHolderClasses must not depend on
        // its own instance fields, which are not yet initialised here.
        buildHoldersMapping(context);
    }

    private void buildHoldersMapping(Context context) {
        holdersMapping = new ArrayMap<>();

        for (Class<? extends BindingHolder> holderClass : getHolderClasses()) {
            // The dummy build skips the holder's onCreate, so getTypeId and getLayoutResId must
            // work without any state that onCreate sets up.
            BindingHolder holder = BindingHolder.brew(holderClass, new View(context), true);
            final long typeId = holder.getTypeId();

            if (typeId == RecyclerView.NO_ID) {
                throw new IllegalStateException("typeId cannot be equal to RecyclerView.NO_ID");
            }

            // Type ids must be unique across holder classes: if two classes both return 3, the
            // second one throws here.
            if (holdersMapping.containsKey((int) typeId)) {
                throw new IllegalStateException("There are multiple BindingHolders " +
                        "with the same typeId = " + typeId);
            }
            final int layoutRes = holder.getLayoutResId();
            holdersMapping.put((int) typeId, new BindingHolder.HolderInfo(holderClass, layoutRes));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        // getItemType must return a type id registered by one of the holder classes, or
        // onCreateViewHolder throws.
        return getItemType(position, getItem(position));
    }

    protected void onHolderCreated(BindingHolder holder) {
    }

    protected void onHolderBound(BindingHolder holder, int position, T item) {
    }

    @Override
    public final BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!holdersMapping.containsKey(viewType)) {
            throw new IllegalStateException("There is no BindingHolder for " + viewType);
        }

        final BindingHolder.HolderInfo holderInfo = holdersMapping.get(viewType);
        final BindingHolder holder = BindingHolder.brew(holderInfo, parent);

        // The adapter is attached before the subclass hook runs, so onHolderCreated overrides
        // already see getAdapter() set.
        holder.onHolderCreated(this);
        onHolderCreated(holder);

        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(BindingHolder holder, int position) {
        final T item = getItem(position);

        holder.onBindWith(position, item);
        onHolderBound(holder, position, item);
    }

    protected abstract Class<? extends BindingHolder>[] getHolderClasses();

    public abstract T getItem(int position);

    public abstract int getItemType(int position, T item);
}
