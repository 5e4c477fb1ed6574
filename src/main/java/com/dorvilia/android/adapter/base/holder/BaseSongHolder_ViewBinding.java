/*
 * Connects a BaseSongHolder to its inflated row by finding each view by id, assigning it to the
 * holder's protected fields and attaching click listeners that call the holder's handlers. The
 * clicked views are kept so that unbind can detach those listeners and clear the holder fields.
 * unbind can run only once; a second call throws.
 */
package com.dorvilia.android.adapter.base.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class BaseSongHolder_ViewBinding<T extends BaseSongHolder> implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Holds the title view so unbind can remove its click listener; the next five fields do the same
   * for the author, favourite, add-to-playlist, play-pause and share views.
   */
  private View view2131886266;

  private View view2131886373;

  private View view2131886367;

  private View view2131886363;

  private View view2131886371;

  private View view2131886407;

  /**
   * Every lookup is required: ButterKnife's findRequiredView throws when source lacks the id, and
   * castView throws when the view is not of the given type. The quoted text names the field or
   * method in the error message.
   */
  @UiThread
  public BaseSongHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'rootLayout'", LinearLayout.class);
    target.emptyTitleView = Utils.findRequiredView(source, R.id.empty_title, "field 'emptyTitleView'");
    target.emptyArtistView = Utils.findRequiredView(source, R.id.empty_artist, "field 'emptyArtistView'");
    // One lookup serves both the field and the click handler for views that have both.
    view = Utils.findRequiredView(source, R.id.text_title, "field 'titleText' and method 'onSongTitleClicked'");
    target.titleText = Utils.castView(view, R.id.text_title, "field 'titleText'", FontTextView.class);
    view2131886266 = view;
    // DebouncingOnClickListener drops clicks that follow another debounced click before it
    // re-enables, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSongTitleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_author, "field 'authorText' and method 'onAuthorClicked'");
    target.authorText = Utils.castView(view, R.id.text_author, "field 'authorText'", FontTextView.class);
    view2131886373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_favourite, "field 'favouriteButton' and method 'onFavouriteClicked'");
    target.favouriteButton = Utils.castView(view, R.id.button_favourite, "field 'favouriteButton'", ImageButton.class);
    view2131886367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_to_playlist, "field 'addToPlaylistbutton' and method 'onAddToPlaylistClicked'");
    target.addToPlaylistbutton = Utils.castView(view, R.id.button_add_to_playlist, "field 'addToPlaylistbutton'", ImageButton.class);
    view2131886363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToPlaylistClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play_pause, "field 'playPauseButton' and method 'onPlayPauseClicked'");
    target.playPauseButton = Utils.castView(view, R.id.button_play_pause, "field 'playPauseButton'", ImageButton.class);
    view2131886371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClicked();
      }
    });
    // The share button has a handler but no field in the holder, so only the listener is attached.
    view = Utils.findRequiredView(source, R.id.button_share, "method 'onShareClicked'");
    view2131886407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.emptyTitleView = null;
    target.emptyArtistView = null;
    target.titleText = null;
    target.authorText = null;
    target.favouriteButton = null;
    target.addToPlaylistbutton = null;
    target.playPauseButton = null;

    // Removing the listeners stops the views from calling into the holder.
    view2131886266.setOnClickListener(null);
    view2131886266 = null;
    view2131886373.setOnClickListener(null);
    view2131886373 = null;
    view2131886367.setOnClickListener(null);
    view2131886367 = null;
    view2131886363.setOnClickListener(null);
    view2131886363 = null;
    view2131886371.setOnClickListener(null);
    view2131886371 = null;
    view2131886407.setOnClickListener(null);
    view2131886407 = null;

    // Cleared last; this null is what the check at the top of unbind tests.
    this.target = null;
  }
}
