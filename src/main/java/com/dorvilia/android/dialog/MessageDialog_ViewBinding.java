/*
 * Binds MessageDialog's root, icon and text views to its fields and makes the root clickable so a
 * tap calls onDialogClicked. Unbind nulls those fields, removes the click listener and may run
 * only once.
 */
package com.dorvilia.android.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class MessageDialog_ViewBinding<T extends MessageDialog> implements Unbinder {
  protected T target;

  private View view2131886320;

  @UiThread
  public MessageDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The root is looked up once and used both as the typed field and as the click target, so one
    // id serves two bindings.
    view = Utils.findRequiredView(source, R.id.dialog_root, "field 'dialogRootLayout' and method 'onDialogClicked'");
    // castView checks that the found view is a FrameLayout and throws otherwise, naming the field
    // in the message.
    target.dialogRootLayout = Utils.castView(view, R.id.dialog_root, "field 'dialogRootLayout'", FrameLayout.class);
    view2131886320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogClicked();
      }
    });
    target.messageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'messageIcon'", ImageView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'messageText'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogRootLayout = null;
    target.messageIcon = null;
    target.messageText = null;

    view2131886320.setOnClickListener(null);
    view2131886320 = null;

    this.target = null;
  }
}
