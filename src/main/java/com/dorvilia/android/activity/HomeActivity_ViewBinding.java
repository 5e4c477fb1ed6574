/*
 * Binds HomeActivity's toolbar, tab bar and player container from the source view, and clears all
 * three references at unbind.
 */
package com.dorvilia.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvilia.android.view.HomeNavigationBar;
import com.shutterstock.dorvilia.android.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming its field if the id is absent or the view
    // has another type, so construction stops at the first missing view.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", HomeNavigationBar.class);
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'playerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on, code that reads any of these three fields sees null.
    target.toolbar = null;
    target.navigationBar = null;
    target.playerLayout = null;

    this.target = null;
  }
}
