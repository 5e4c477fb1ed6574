/*
 * Binds the start screen's four views into the fragment's fields and routes clicks on the start
 * button to onStartDiscoveryButtonClicked. unbind clears those fields and the listener, and it may
 * run only once.
 */
package com.dorvilia.android.fragment.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class StartDiscoveryFragment_ViewBinding<T extends StartDiscoveryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after target.startButton has been nulled.
   */
  private View startDiscoveryView;

  @UiThread
  public StartDiscoveryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", LinearLayout.class);
    target.startHighlight = Utils.findRequiredView(source, R.id.highlight_start, "field 'startHighlight'");
    // The fragment also puts a touch listener on this button that returns false, so taps still
    // reach the click listener set here.
    view = Utils.findRequiredView(source, R.id.button_start_discovery, "field 'startButton' and method 'onStartDiscoveryButtonClicked'");
    target.startButton = Utils.castView(view, R.id.button_start_discovery, "field 'startButton'", FontTextView.class);
    startDiscoveryView = view;
    // Debouncing drops rapid repeat taps, so each press starts the exit animation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartDiscoveryButtonClicked();
      }
    });
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.discovery_start_bg, "field 'backgroundImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;
    target.startHighlight = null;
    target.startButton = null;
    target.backgroundImage = null;

    startDiscoveryView.setOnClickListener(null);
    startDiscoveryView = null;

    this.target = null;
  }
}
