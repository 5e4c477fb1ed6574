package com.dorvilia.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.dorvilia.android.view.RefreshableRecycler;
import com.shutterstock.dorvilia.android.R;

/**
 * Binding of every song list fragment. A subclass that binds views of its own gets a binding that
 * extends this one, calling super(target, source) and super.unbind().
 */
public class BaseSongListFragment_ViewBinding<T extends BaseSongListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseSongListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RefreshableRecycler.class);
    // @Nullable field: a layout without the empty text leaves it null instead of failing.
    target.emptyText = Utils.findOptionalViewAsType(source, R.id.text_empty, "field 'emptyText'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.emptyText = null;

    this.target = null;
  }
}
