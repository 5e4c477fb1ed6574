/*
 * Looks up each player view by id in the inflated source view and stores it in the fragment's
 * fields, then wires nine clickable views to the fragment's handlers. The constructor fills
 * everything once, and unbind undoes it in reverse: it nulls the fragment's fields, detaches every
 * listener and drops the target. Because target is null afterwards, a second unbind throws instead
 * of running again.
 */
package com.dorvilia.android.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

/**
 * Binds the small and the expanded player's views and their click handlers. Each clicked view is
 * kept so that unbind can remove its listener.
 */
public class PlaybackControlsFragment_ViewBinding<T extends PlaybackControlsFragment> implements Unbinder {
  /**
   * The fragment being bound. It is null once unbind has run, which makes unbind a one-time call.
   */
  protected T target;

  /**
   * This field and the eight below exist only so that unbind can detach each listener. Views that
   * have a field but no handler are not kept here.
   */
  private View playPauseButtonView;

  private View nextSongButtonView;

  private View previousSongButtonView;

  /**
   * The expanded player's play/pause button calls the same handler as the small player's.
   */
  private View expandedPlayPauseButtonView;

  private View favouriteButtonView;

  /**
   * The expand button and the title label below it both call onExpandClicked.
   */
  private View expandButtonView;

  private View titleExpandView;

  private View collapseButtonView;

  private View addToPlaylistsButtonView;

  /**
   * Must run on the UI thread after the layout holding every id below has been inflated into
   * source.
   */
  @UiThread
  public PlaybackControlsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // Fails with an exception naming the field if the id is absent from source or the view is not
    // a LinearLayout. The same holds for each required lookup below.
    target.bottomPlayerLayout = Utils.findRequiredViewAsType(source, R.id.bottom_player_layout, "field 'bottomPlayerLayout'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.detailsSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_details, "field 'detailsSeekbar'", SeekBar.class);
    target.expandedHeaderLayout = Utils.findRequiredViewAsType(source, R.id.layout_expanded_header, "field 'expandedHeaderLayout'", FrameLayout.class);
    target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.layout_controls, "field 'controlsLayout'", LinearLayout.class);
    target.authorText = Utils.findRequiredViewAsType(source, R.id.text_author, "field 'authorText'", FontTextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleText'", FontTextView.class);
    target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.text_current, "field 'currentTimeText'", FontTextView.class);
    target.timeLeftText = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'timeLeftText'", FontTextView.class);
    // The view is looked up as a plain View first, so that the same instance is cast into the
    // field, kept for unbind and given the listener. The description names both the field and the
    // method for error messages.
    view = Utils.findRequiredView(source, R.id.button_play_pause, "field 'playPausebutton' and method 'onPlayPauseButtonClicked'");
    target.playPausebutton = Utils.castView(view, R.id.button_play_pause, "field 'playPausebutton'", ImageButton.class);
    playPauseButtonView = view;
    // The listener captures the final target parameter, not this.target, so it would keep calling
    // the fragment after unbind unless unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'nextSongButton' and method 'onNextSongClicked'");
    target.nextSongButton = Utils.castView(view, R.id.button_next, "field 'nextSongButton'", ImageButton.class);
    nextSongButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextSongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_previous, "field 'previousSongButton' and method 'onPreviousSongClicked'");
    target.previousSongButton = Utils.castView(view, R.id.button_previous, "field 'previousSongButton'", ImageButton.class);
    previousSongButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousSongClicked();
      }
    });
    // Field only; the pager gets no click handler here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.button_expanded_play_pause, "field 'expandedPlayPausebutton' and method 'onPlayPauseButtonClicked'");
    target.expandedPlayPausebutton = Utils.castView(view, R.id.button_expanded_play_pause, "field 'expandedPlayPausebutton'", ImageButton.class);
    expandedPlayPauseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_favourite, "field 'favouriteButton' and method 'onFavouriteClicked'");
    target.favouriteButton = Utils.castView(view, R.id.button_favourite, "field 'favouriteButton'", ImageButton.class);
    favouriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteClicked();
      }
    });
    // This view has a handler but no fragment field, so it is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.button_expand, "method 'onExpandClicked'");
    expandButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_title_expand, "method 'onExpandClicked'");
    titleExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_collapse, "method 'onCollapseButtonClicked'");
    collapseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollapseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_to_playlists, "method 'onAddToPlaylistClicked'");
    addToPlaylistsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToPlaylistClicked();
      }
    });
    // Holds the two glow views, in order view_glow then view_glow_simplified. Both are required.
    target.glowViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.view_glow, "field 'glowViews'"), 
        Utils.findRequiredView(source, R.id.view_glow_simplified, "field 'glowViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since every field below is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the fragment from holding views past the layout's life.
    target.bottomPlayerLayout = null;
    target.seekBar = null;
    target.detailsSeekbar = null;
    target.expandedHeaderLayout = null;
    target.controlsLayout = null;
    target.authorText = null;
    target.titleText = null;
    target.currentTimeText = null;
    target.timeLeftText = null;
    target.playPausebutton = null;
    target.nextSongButton = null;
    target.previousSongButton = null;
    target.viewPager = null;
    target.expandedPlayPausebutton = null;
    target.favouriteButton = null;
    target.glowViews = null;

    // None of these kept views can be null here, because the constructor set them all and the
    // guard above stops repeated runs.
    playPauseButtonView.setOnClickListener(null);
    playPauseButtonView = null;
    nextSongButtonView.setOnClickListener(null);
    nextSongButtonView = null;
    previousSongButtonView.setOnClickListener(null);
    previousSongButtonView = null;
    expandedPlayPauseButtonView.setOnClickListener(null);
    expandedPlayPauseButtonView = null;
    favouriteButtonView.setOnClickListener(null);
    favouriteButtonView = null;
    expandButtonView.setOnClickListener(null);
    expandButtonView = null;
    titleExpandView.setOnClickListener(null);
    titleExpandView = null;
    collapseButtonView.setOnClickListener(null);
    collapseButtonView = null;
    addToPlaylistsButtonView.setOnClickListener(null);
    addToPlaylistsButtonView = null;

    // Cleared last, so the guard rejects any later unbind.
    this.target = null;
  }
}
