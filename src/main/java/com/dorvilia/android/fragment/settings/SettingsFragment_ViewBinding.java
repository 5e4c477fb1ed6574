/*
 * Binds the email text and logout button of a SettingsFragment's view and routes button clicks to
 * onLogoutClicked. The constructor looks both views up by id and throws if either is missing.
 * unbind clears the email field, removes the click listener and forgets the target, and a second
 * call throws.
 */
package com.dorvilia.android.fragment.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept because the fragment has no field for the button, and unbind needs it to remove the
   * listener.
   */
  private View logoutView;

  @UiThread
  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if text_email is missing or is not a FontTextView.
    target.emailText = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'emailText'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.button_logout, "method 'onLogoutClicked'");
    logoutView = view;
    // Debounced, so a quick double tap on logout reaches onLogoutClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailText = null;

    logoutView.setOnClickListener(null);
    logoutView = null;

    this.target = null;
  }
}
