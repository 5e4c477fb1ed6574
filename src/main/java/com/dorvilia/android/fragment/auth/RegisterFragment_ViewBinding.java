/*
 * Finds the sign-up layout's views by id and stores them in the fragment's fields. It also sends
 * taps on the alert text, the sign-up button and the login button to the fragment's click methods.
 * unbind nulls those fields, removes the listeners and drops the target, and it may run only once.
 */
package com.dorvilia.android.fragment.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontEditText;
import com.dorvilia.android.view.FontTextView;
import com.dorvilia.android.view.Loader;
import com.shutterstock.dorvilia.android.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131886358;

  private View view2131886353;

  private View view2131886352;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'emailEdit'", FontEditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'passwordEdit'", FontEditText.class);
    target.repeatPasswordEdit = Utils.findRequiredViewAsType(source, R.id.edit_repeat_password, "field 'repeatPasswordEdit'", FontEditText.class);
    view = Utils.findRequiredView(source, R.id.text_alert, "field 'alertText' and method 'onAlertTextClicked'");
    target.alertText = Utils.castView(view, R.id.text_alert, "field 'alertText'", FontTextView.class);
    view2131886358 = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlertTextClicked();
      }
    });
    // The sign-up button both fills registerButton and handles taps; the login button below only
    // gets a click handler.
    view = Utils.findRequiredView(source, R.id.button_sign_up, "field 'registerButton' and method 'onSignUpClicked'");
    target.registerButton = Utils.castView(view, R.id.button_sign_up, "field 'registerButton'", Button.class);
    view2131886353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", Loader.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onLoginClicked'");
    view2131886352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailEdit = null;
    target.passwordEdit = null;
    target.repeatPasswordEdit = null;
    target.alertText = null;
    target.registerButton = null;
    target.loader = null;

    // Each listener holds the fragment through the final target parameter, so removing the
    // listeners releases the fragment.
    view2131886358.setOnClickListener(null);
    view2131886358 = null;
    view2131886353.setOnClickListener(null);
    view2131886353 = null;
    view2131886352.setOnClickListener(null);
    view2131886352 = null;

    this.target = null;
  }
}
