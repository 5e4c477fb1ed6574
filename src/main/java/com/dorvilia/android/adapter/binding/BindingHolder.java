/*
 * A view holder base that is built by reflection through a constructor taking a
 * BindingHolderBuilder, which carries the view and a dummy-build flag. In dummy mode onCreate is
 * skipped, so the adapter can read the type id and layout without inflating anything. A real build
 * inflates the layout into the parent without attaching it, constructs the holder, and runs
 * onCreate on the inflated view. After creation the adapter attaches itself through a delegate,
 * which the notify helpers use to report changes at the holder's current adapter position. Before
 * attachment, or when the position is NO_POSITION, those helpers do nothing.
 */
package com.dorvilia.android.adapter.binding;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class BindingHolder<T, BR> extends RecyclerView.ViewHolder {

    private AdapterDelegate adapterDelegate;

    public abstract void onCreate(View view);

    public abstract BR onBindWith(int position, T item);

    /**
     * Each subclass must declare a constructor with exactly this parameter and chain to it,
     * because brew looks it up by that signature.
     */
    public BindingHolder(BindingHolderBuilder builder) {
        this(builder.view, builder.buildingMap);
    }

    BindingHolder(View itemView, boolean dummyBuild) {
        super(itemView);
        if (!dummyBuild) {
            // onCreate runs inside the base constructor, before the subclass's own field
            // initialisers have run.
            onCreate(itemView);
        }
    }

    static BindingHolder brew(HolderInfo holderInfo, ViewGroup parent) {
        final View view = inflate(parent, holderInfo.layoutRes);
        return brew(holderInfo.holderClass, view, false);
    }

    /**
     * Any reflection failure, including an exception thrown by the holder's constructor or its
     * onCreate (delivered as InvocationTargetException), is rethrown as IllegalStateException
     * naming the class.
     */
    static BindingHolder brew(Class<? extends BindingHolder> holderClass, View view, boolean dummyBuild) {
        BindingHolder holder = null;

        try {
            BindingHolderBuilder builder = new BindingHolderBuilder(view, dummyBuild);
            Constructor<?> constructor = holderClass.getDeclaredConstructor(BindingHolderBuilder.class);
            holder = (BindingHolder) constructor.newInstance(builder);
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }

        return holder;
    }

    protected @Nullable Context getContext() {
        return itemView != null ? itemView.getContext() : null;
    }

    final void onHolderCreated(BindingAdapter<T> adapter) {
        // The delegate holds the adapter reference; until this runs, getAdapter returns null and
        // the notify helpers are no-ops.
        adapterDelegate = AdapterDelegate.with(adapter);
        onAttached(adapter);
    }

    @SuppressWarnings("UnusedParameters")
    protected void onAttached(BindingAdapter<T> adapter) {
    }

    protected final BindingAdapter getAdapter() {
        return adapterDelegate != null ? adapterDelegate.adapter : null;
    }

    protected final void notifyAllChanged() {
        if (adapterDelegate != null) {
            adapterDelegate.notifyDataSetChanged();
        }
    }

    protected final void notifyChanged() {
        // The position is read at call time rather than captured at bind time, so it stays correct
        // after earlier rows are inserted or removed.
        final int adapterPosition = getAdapterPosition();
        if (adapterDelegate != null && adapterPosition != RecyclerView.NO_POSITION) {
            adapterDelegate.notifyItemChanged(adapterPosition);
        }
    }

    protected final void notifyInserted() {
        final int adapterPosition = getAdapterPosition();
        if (adapterDelegate != null && adapterPosition != RecyclerView.NO_POSITION) {
            adapterDelegate.notifyItemInserted(adapterPosition);
        }
    }

    protected final void notifyRemoved() {
        final int adapterPosition = getAdapterPosition();
        if (adapterDelegate != null && adapterPosition != RecyclerView.NO_POSITION) {
            adapterDelegate.notifyItemRemoved(adapterPosition);
        }
    }

    static View inflate(ViewGroup parent, @LayoutRes int layoutRes) {
        // Passing the parent gives the view its layout params, and attachToRoot is false because
        // RecyclerView adds the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract int getTypeId();

    /**
     * The class and layout stored per type id in the adapter's map, so real builds need no dummy
     * instance.
     */
    static final class HolderInfo {

        Class<? extends BindingHolder> holderClass;
        int layoutRes;

        public HolderInfo(Class<? extends BindingHolder> holderClass, int layoutRes) {
            this.holderClass = holderClass;
            this.layoutRes = layoutRes;
        }
    }

    /**
     * Holds the attached adapter and forwards change notifications to it; the holder only reaches
     * it through the null-checked helpers above.
     */
    private static final class AdapterDelegate {

        private BindingAdapter adapter;

        AdapterDelegate() {
        }

        public static AdapterDelegate with(BindingAdapter adapter) {
            AdapterDelegate adapterDelegate = new AdapterDelegate();
            adapterDelegate.adapter = adapter;
            return adapterDelegate;
        }

        public void notifyDataSetChanged() {
            adapter.notifyDataSetChanged();
        }

        public void notifyItemChanged(int position) {
            adapter.notifyItemChanged(position);
        }

        public void notifyItemInserted(int position) {
            adapter.notifyItemInserted(position);
        }

        public void notifyItemRemoved(int position) {
            adapter.notifyItemRemoved(position);
        }
    }
}
