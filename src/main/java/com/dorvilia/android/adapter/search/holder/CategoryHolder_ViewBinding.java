/*
 * Binds only a holder's text view; it adds no click handling.
 */
package com.dorvilia.android.adapter.search.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class CategoryHolder_ViewBinding<T extends CategoryHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming field 'textView' if R.id.text is absent or is not a
    // FontTextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling target afterwards makes a second unbind throw at the check above.
    target.textView = null;

    this.target = null;
  }
}
