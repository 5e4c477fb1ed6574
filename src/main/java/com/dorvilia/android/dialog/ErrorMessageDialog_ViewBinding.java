/*
 * Wires the two buttons of ErrorMessageDialog's layout to its click methods and undoes that wiring
 * on unbind. The constructor looks up each button, keeps it in a field and installs a debouncing
 * click listener. Unbind clears the listeners and references and may run only once.
 */
package com.dorvilia.android.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shutterstock.dorvilia.android.R;

public class ErrorMessageDialog_ViewBinding<T extends ErrorMessageDialog> implements Unbinder {
  protected T target;

  private View view2131886324;

  private View view2131886325;

  @UiThread
  public ErrorMessageDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, so a missing button shows up at bind
    // time rather than on click.
    view = Utils.findRequiredView(source, R.id.button_try_again, "method 'onTryAgainClicked'");
    view2131886324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClicked'");
    view2131886325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131886324.setOnClickListener(null);
    view2131886324 = null;
    view2131886325.setOnClickListener(null);
    view2131886325 = null;

    this.target = null;
  }
}
