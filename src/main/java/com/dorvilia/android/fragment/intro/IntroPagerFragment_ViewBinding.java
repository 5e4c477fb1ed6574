/*
 * Butter Knife binding for IntroPagerFragment. The constructor fills the fragment's four view
 * fields by id and connects the log in and sign up buttons to its click handlers, and unbind
 * undoes all of it. Every lookup is required, so a layout missing any of these ids throws while
 * binding.
 */
package com.dorvilia.android.fragment.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.HorizontalScrollableVideoView;
import com.dorvilia.android.view.IntroIndicator;
import com.shutterstock.dorvilia.android.R;

public class IntroPagerFragment_ViewBinding<T extends IntroPagerFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this button.
   */
  private View loginView;

  private View signUpView;

  @UiThread
  public IntroPagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error thrown when the id is missing or the view has the
    // wrong type.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_intro, "field 'videoView'", HorizontalScrollableVideoView.class);
    target.introLayout = Utils.findRequiredView(source, R.id.layout_intro, "field 'introLayout'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", IntroIndicator.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onLoginClicked'");
    loginView = view;
    // Butter Knife's debouncing listener ignores a click that follows another before the main
    // thread has run again, so a quick double tap calls onLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sign_up, "method 'onSignupClicked'");
    signUpView = view;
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.introLayout = null;
    target.viewPager = null;
    target.indicator = null;

    // Clearing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer holds it.
    loginView.setOnClickListener(null);
    loginView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;

    this.target = null;
  }
}
