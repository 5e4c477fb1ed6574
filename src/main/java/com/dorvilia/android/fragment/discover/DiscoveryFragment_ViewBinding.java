/*
 * Finds every view the discovery screen needs inside an inflated layout, stores it in the
 * fragment's fields, and wires the skip and like buttons to the fragment's handlers. The
 * constructor binds everything at once, and unbind reverses it by clearing the fields and both
 * listeners. unbind may run only once, because a second call throws. The two button views are also
 * kept in private fields so that unbind can still reach them after the fragment's own fields are
 * nulled.
 */
package com.dorvilia.android.fragment.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.dorvilia.android.view.Loader;
import com.shutterstock.dorvilia.android.R;

import link.fls.swipestack.SwipeStack;

public class DiscoveryFragment_ViewBinding<T extends DiscoveryFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the skip listener, because target.skipLayout is already null by
   * then.
   */
  private View skipButtonView;

  private View likeButtonView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for both clickable buttons: each is found once as a plain View to attach a
    // listener, then cast to LinearLayout for the fragment field.
    View view;
    // Each required lookup fails with an exception whose message uses the quoted description when
    // the id is absent from source or the view has the wrong type.
    target.swipeStack = Utils.findRequiredViewAsType(source, R.id.swipeStack, "field 'swipeStack'", SwipeStack.class);
    target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.layout_controls, "field 'controlsLayout'", FrameLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_discover, "field 'seekBar'", SeekBar.class);
    target.glowView = Utils.findRequiredView(source, R.id.view_glow, "field 'glowView'");
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", Loader.class);
    view = Utils.findRequiredView(source, R.id.button_skip, "field 'skipLayout' and method 'onSkipButtonClicked'");
    target.skipLayout = Utils.castView(view, R.id.button_skip, "field 'skipLayout'", LinearLayout.class);
    skipButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs
    // onSkipButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_like, "field 'likeLayout' and method 'onLikeButtonClicked'");
    target.likeLayout = Utils.castView(view, R.id.button_like, "field 'likeLayout'", LinearLayout.class);
    likeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeButtonClicked();
      }
    });
    target.skipHighlight = Utils.findRequiredView(source, R.id.highlight_skip, "field 'skipHighlight'");
    target.skipButtonOverlayLayout = Utils.findRequiredViewAsType(source, R.id.button_skip_overlay, "field 'skipButtonOverlayLayout'", LinearLayout.class);
    target.likeHighlight = Utils.findRequiredView(source, R.id.highlight_like, "field 'likeHighlight'");
    target.likeButtonOverlayLayout = Utils.findRequiredViewAsType(source, R.id.button_like_overlay, "field 'likeButtonOverlayLayout'", LinearLayout.class);
    target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.text_current, "field 'currentTimeText'", FontTextView.class);
    target.timeLeftText = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'timeLeftText'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeStack = null;
    target.controlsLayout = null;
    target.seekBar = null;
    target.glowView = null;
    target.loader = null;
    target.skipLayout = null;
    target.likeLayout = null;
    target.skipHighlight = null;
    target.skipButtonOverlayLayout = null;
    target.likeHighlight = null;
    target.likeButtonOverlayLayout = null;
    target.currentTimeText = null;
    target.timeLeftText = null;

    // Listeners are detached after the fields are cleared; the private references keep the two
    // buttons reachable until this point.
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;

    // Clearing target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
