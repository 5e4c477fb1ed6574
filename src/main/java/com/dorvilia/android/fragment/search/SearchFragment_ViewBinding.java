/*
 * Finds the search bar in the fragment's view and forwards its clicks to onSearchBarClicked. The
 * bar view is kept so that unbind can detach the listener and release the reference.
 */
package com.dorvilia.android.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shutterstock.dorvilia.android.R;

/**
 * Routes search bar clicks to onSearchBarClicked.
 */
public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the fragment has no field for it.
   */
  private View searchBarView;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_search_bar, "method 'onSearchBarClicked'");
    searchBarView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap pushes one input screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBarClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    searchBarView.setOnClickListener(null);
    searchBarView = null;

    this.target = null;
  }
}
