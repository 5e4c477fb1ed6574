/*
 * Connects a HomeNavigationBar to its inflated views. It looks up the glow image and the five
 * buttons, gives each button a debounced click listener that calls the matching handler, and fills
 * the buttons list. unbind undoes this by clearing the target's fields, detaching the listeners
 * and dropping the target, so a second unbind throws.
 */
package com.dorvilia.android.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shutterstock.dorvilia.android.R;

public class HomeNavigationBar_ViewBinding<T extends HomeNavigationBar> implements Unbinder {
  /**
   * Set to null by unbind, which later calls use to detect that the bindings are already cleared.
   */
  protected T target;

  /**
   * This field and the four after it keep the clicked views (search through settings, in that
   * order) so that unbind can detach their listeners.
   */
  private View view2131886430;

  private View view2131886431;

  private View view2131886432;

  private View view2131886433;

  private View view2131886434;

  @UiThread
  public HomeNavigationBar_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the description string names the field
    // or method in the error.
    target.glowImage = Utils.findRequiredViewAsType(source, R.id.image_glow, "field 'glowImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_search, "method 'onSearchClicked'");
    view2131886430 = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_discover, "method 'onDiscoverClicked'");
    view2131886431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscoverClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_favourites, "method 'onFavouritesClicked'");
    view2131886432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouritesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_playlists, "method 'onPlaylistsClicked'");
    view2131886433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaylistsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_settings, "method 'onSettingsClicked'");
    view2131886434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    // The same five views are looked up again as ImageButtons. This list order sets the indexes
    // that HomeNavigationBar.setSelection uses.
    target.buttons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.button_search, "field 'buttons'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.button_discover, "field 'buttons'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.button_favourites, "field 'buttons'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.button_playlists, "field 'buttons'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.button_settings, "field 'buttons'", ImageButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.glowImage = null;
    target.buttons = null;

    // Detaching the listeners stops the buttons from calling back into a target that has been
    // unbound.
    view2131886430.setOnClickListener(null);
    view2131886430 = null;
    view2131886431.setOnClickListener(null);
    view2131886431 = null;
    view2131886432.setOnClickListener(null);
    view2131886432 = null;
    view2131886433.setOnClickListener(null);
    view2131886433 = null;
    view2131886434.setOnClickListener(null);
    view2131886434 = null;

    this.target = null;
  }
}
