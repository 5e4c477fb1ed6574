/*
 * Connects PlaylistHolder to its inflated layout: the constructor looks up the three text views
 * and attaches click listeners to the root layout and the share button, and unbind undoes all of
 * it. The clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.dorvilia.android.adapter.playlists.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class PlaylistHolder_ViewBinding<T extends PlaylistHolder> implements Unbinder {
  protected T target;

  private View view2131886375;

  private View view2131886407;

  @UiThread
  public PlaylistHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // FontTextView, so a layout change surfaces as soon as the holder is bound.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", FontTextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'countText'", FontTextView.class);
    target.smallCountText = Utils.findRequiredViewAsType(source, R.id.text_count_small, "field 'smallCountText'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onClicked'");
    view2131886375 = view;
    // The debouncing listener forwards to target.onClicked, which reports the holder's current
    // item field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "method 'onShareClicked'");
    view2131886407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameText = null;
    target.countText = null;
    target.smallCountText = null;

    // Removing the listeners drops their captured reference to the holder, so the views no longer
    // keep it reachable.
    view2131886375.setOnClickListener(null);
    view2131886375 = null;
    view2131886407.setOnClickListener(null);
    view2131886407 = null;

    this.target = null;
  }
}
