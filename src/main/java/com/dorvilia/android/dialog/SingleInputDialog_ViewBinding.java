/*
 * Binds SingleInputDialog's root, text field and accept button to its fields. Clicks on the accept
 * and close buttons go to onAcceptClicked and onCancelClicked through debouncing listeners. Unbind
 * nulls the fields, removes both listeners and throws if called a second time.
 */
package com.dorvilia.android.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontButton;
import com.dorvilia.android.view.FontEditText;
import com.shutterstock.dorvilia.android.R;

public class SingleInputDialog_ViewBinding<T extends SingleInputDialog> implements Unbinder {
  protected T target;

  private View view2131886323;

  private View view2131886321;

  @UiThread
  public SingleInputDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dialogRootLayout = Utils.findRequiredViewAsType(source, R.id.dialog_root, "field 'dialogRootLayout'", FrameLayout.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'nameInput'", FontEditText.class);
    // The accept button is both a field and a click target, so it is found once, type-checked as a
    // FontButton and kept for unbind.
    view = Utils.findRequiredView(source, R.id.button_accept, "field 'acceptButton' and method 'onAcceptClicked'");
    target.acceptButton = Utils.castView(view, R.id.button_accept, "field 'acceptButton'", FontButton.class);
    view2131886323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClicked();
      }
    });
    // The close button has no field in the dialog, so only the local reference is stored, to
    // remove its listener later.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onCancelClicked'");
    view2131886321 = view;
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
    // target doubles as the bound flag: it stays non-null until the first unbind completes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogRootLayout = null;
    target.nameInput = null;
    target.acceptButton = null;

    view2131886323.setOnClickListener(null);
    view2131886323 = null;
    view2131886321.setOnClickListener(null);
    view2131886321 = null;

    this.target = null;
  }
}
