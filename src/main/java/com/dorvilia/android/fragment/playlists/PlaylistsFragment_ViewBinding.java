/*
 * Connects a PlaylistsFragment to its inflated layout: ButterKnife.bind in the fragment runs this
 * constructor, which sets the recycler field and gives the new-playlist button a debounced
 * listener calling onNewPlaylistClicked. unbind clears both, and a null target marks the binding
 * as already cleared.
 */
package com.dorvilia.android.fragment.playlists;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.RefreshableRecycler;
import com.shutterstock.dorvilia.android.R;

/**
 * Binds PlaylistsFragment's recycler and the new-playlist click handler. unbind() may run only
 * once.
 */
public class PlaylistsFragment_ViewBinding<T extends PlaylistsFragment> implements Unbinder {
  protected T target;

  private View newPlaylistView;

  @UiThread
  public PlaylistsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The fragment's setupRecycler uses this field, so bind must run before it.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RefreshableRecycler.class);
    view = Utils.findRequiredView(source, R.id.button_new_playlist, "method 'onNewPlaylistClicked'");
    newPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewPlaylistClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;

    // Detaching the listener drops its reference to target, so the button no longer keeps the
    // fragment alive.
    newPlaylistView.setOnClickListener(null);
    newPlaylistView = null;

    this.target = null;
  }
}
