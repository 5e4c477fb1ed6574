/*
 * Sets and clears a GenresFragment's recycler field; target stays non-null while the binding is
 * live and is nulled by unbind.
 */
package com.dorvilia.android.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvilia.android.view.RefreshableRecycler;
import com.shutterstock.dorvilia.android.R;

/**
 * Binds the genre list's recycler.
 */
public class GenresFragment_ViewBinding<T extends GenresFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GenresFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks a RefreshableRecycler with this id; GenresFragment inflates
    // fragment_refreshable_recycler for it.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RefreshableRecycler.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;

    this.target = null;
  }
}
