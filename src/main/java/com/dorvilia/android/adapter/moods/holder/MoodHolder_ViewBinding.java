/*
 * Fills a row holder's textView and routes taps on the R.id.item view to the holder's onClicked.
 */
package com.dorvilia.android.adapter.moods.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

/**
 * Binds the row's text and forwards clicks on the row to onClicked; unbind detaches the listener.
 */
public class MoodHolder_ViewBinding<T extends MoodHolder> implements Unbinder {
  protected T target;

  private View viewItem;

  @UiThread
  public MoodHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If R.id.text or R.id.item is missing, IllegalStateException is thrown, and the quoted
    // description says which binding failed.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.item, "method 'onClicked'");
    viewItem = view;
    // DebouncingOnClickListener drops a tap that comes before the main thread processes the
    // earlier one, so rapid taps do not call onClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    // Detaching the listener stops the row view from holding the holder through the anonymous
    // class.
    viewItem.setOnClickListener(null);
    viewItem = null;

    this.target = null;
  }
}
