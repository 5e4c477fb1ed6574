/*
 * Finds the login layout's views by id and stores them in the fragment's fields. It also routes
 * taps on the alert text and the three buttons to the fragment's click methods. unbind reverses
 * all of this by nulling the fragment's fields, removing the listeners and dropping the target. It
 * may run only once.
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

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131886357;

  private View view2131886358;

  private View view2131886352;

  private View view2131886353;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'emailEdit'", FontEditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'passwordEdit'", FontEditText.class);
    // The alert view is found once and then cast, since the same view serves both a field and a
    // click handler.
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
    view = Utils.findRequiredView(source, R.id.button_login, "field 'loginButton' and method 'onLoginClicked'");
    target.loginButton = Utils.castView(view, R.id.button_login, "field 'loginButton'", Button.class);
    view2131886352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", Loader.class);
    // The forgot-password and sign-up buttons get only click handlers; the fragment has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.button_forgot, "method 'onForgotPasswordClicked'");
    view2131886357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sign_up, "method 'onSignupClicked'");
    view2131886353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignupClicked();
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
    target.alertText = null;
    target.loginButton = null;
    target.loader = null;

    // Each anonymous listener holds the fragment through the final target parameter, so removing
    // the listeners lets go of the fragment.
    view2131886358.setOnClickListener(null);
    view2131886358 = null;
    view2131886352.setOnClickListener(null);
    view2131886352 = null;
    view2131886357.setOnClickListener(null);
    view2131886357 = null;
    view2131886353.setOnClickListener(null);
    view2131886353 = null;

    this.target = null;
  }
}
