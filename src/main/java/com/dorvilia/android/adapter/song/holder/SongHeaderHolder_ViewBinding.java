/*
 * Wires a SongHeaderHolder to its layout: the constructor looks up each required view by id,
 * stores it in the holder's fields and attaches click listeners that call the holder's handlers.
 * unbind reverses this by clearing the fields, detaching each listener and dropping the target. It
 * must follow the constructor exactly once, because a second call throws IllegalStateException.
 */
package com.dorvilia.android.adapter.song.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class SongHeaderHolder_ViewBinding<T extends SongHeaderHolder> implements Unbinder {
  protected T target;

  /**
   * Views that carry a click listener are kept here so unbind can detach those listeners after the
   * holder's fields are cleared.
   */
  private View authorTextView;
  private View playButtonView;
  private View favouriteButtonView;
  private View addToPlaylistButtonView;
  private View shareButtonView;

  @UiThread
  public SongHeaderHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'backgroundImage'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'titleLayout'", LinearLayout.class);
    target.songTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'songTitleText'", FontTextView.class);
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast, so one lookup serves both; castView throws if the view is not a FontTextView.
    view = Utils.findRequiredView(source, R.id.text_author, "field 'authorText' and method 'onArtistClicked'");
    target.authorText = Utils.castView(view, R.id.text_author, "field 'authorText'", FontTextView.class);
    authorTextView = view;
    // DebouncingOnClickListener routes each click to doClick while debouncing rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArtistClicked();
      }
    });
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.layout_sticky, "field 'stickyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_play, "field 'playButton' and method 'onHeaderPlayClicked'");
    target.playButton = Utils.castView(view, R.id.button_play, "field 'playButton'", LinearLayout.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderPlayClicked();
      }
    });
    target.playbackStatusImage = Utils.findRequiredViewAsType(source, R.id.image_playback_status, "field 'playbackStatusImage'", ImageView.class);
    target.playbackStatusText = Utils.findRequiredViewAsType(source, R.id.text_playback_status, "field 'playbackStatusText'", FontTextView.class);
    target.dimView = Utils.findRequiredView(source, R.id.view_dim, "field 'dimView'");
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.layout_buttons, "field 'buttonsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_favourite, "field 'favouriteButton' and method 'onFavouriteClicked'");
    target.favouriteButton = Utils.castView(view, R.id.button_favourite, "field 'favouriteButton'", ImageButton.class);
    favouriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteClicked();
      }
    });
    // Add-to-playlist and share have no single field, only a handler, so the view is found without
    // a cast; they reach the holder through the imageButtons array below.
    view = Utils.findRequiredView(source, R.id.button_add_to_playlist, "method 'onAddToPlaylistClicked'");
    addToPlaylistButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToPlaylistClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "method 'onShareClicked'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // The array order, add-to-playlist, favourite, share, matches the id order in the holder's
    // BindViews annotation; the favourite button appears both here and in favouriteButton.
    target.imageButtons = Utils.arrayOf(
        Utils.<ImageButton>findRequiredViewAsType(source, R.id.button_add_to_playlist, "field 'imageButtons'", ImageButton.class), 
        Utils.<ImageButton>findRequiredViewAsType(source, R.id.button_favourite, "field 'imageButtons'", ImageButton.class), 
        Utils.<ImageButton>findRequiredViewAsType(source, R.id.button_share, "field 'imageButtons'", ImageButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backgroundImage = null;
    target.titleLayout = null;
    target.songTitleText = null;
    target.authorText = null;
    target.stickyLayout = null;
    target.playButton = null;
    target.playbackStatusImage = null;
    target.playbackStatusText = null;
    target.dimView = null;
    target.buttonsLayout = null;
    target.favouriteButton = null;
    target.imageButtons = null;

    // Removing listeners stops clicks after unbind from reaching a holder whose fields are now
    // null.
    authorTextView.setOnClickListener(null);
    authorTextView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    favouriteButtonView.setOnClickListener(null);
    favouriteButtonView = null;
    addToPlaylistButtonView.setOnClickListener(null);
    addToPlaylistButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;

    // Clearing the target marks the binding as released, which the null check at the start of
    // unbind relies on.
    this.target = null;
  }
}
