/*
 * Binds a holder's text view and makes the whole row clickable, calling onClicked; unbind clears
 * the text reference and the row's listener.
 */
package com.dorvilia.android.adapter.search.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class ItemHolder_ViewBinding<T extends ItemHolder> implements Unbinder {
  protected T target;

  private View viewSource;

  @UiThread
  public ItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", FontTextView.class);
    // @OnClick without an id listens on the bound view itself, the whole row.
    viewSource = source;
    // The debouncing listener drops a click that arrives before the main thread has processed the
    // previous one.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    // Removes the listener, which captured target, so the row view no longer refers to the holder.
    viewSource.setOnClickListener(null);
    viewSource = null;

    this.target = null;
  }
}
