/*
 * Drives the player UI: a collapsed bottom bar and an expanded view with a swipeable pager of
 * queued songs, two seek bars, two play/pause buttons and favourite, share and navigation buttons.
 * Media state comes in through setAudioMetadata, setAudioPlaybackState and setAudioProgress, and
 * each value is copied onto both seek bars or both play/pause buttons. User actions go out to the
 * host AudioBindActivity, the Listener or the presenter. The ignorePageChangeEvent flag marks
 * pager moves made by code so the page listener does not treat them as swipes, while real swipes
 * schedule a delayed play of the selected song. onCreateView must run first because it injects
 * dependencies, binds views, creates the handler and attaches the presenter, and onDestroyView
 * undoes the handler and presenter.
 */
package com.dorvilia.android.player;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import au.com.zaltenia.shelly.Shelly;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilia.android.activity.AddToPlaylistActivity;
import com.dorvilia.android.activity.AudioBindActivity;
import com.dorvilia.android.adapter.player.PlayerControllerAdapter;
import com.dorvilia.android.data.local.database.model.SongToPlay;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.dialog.MessageDialog;
import com.dorvilia.android.fragment.DaggerFragment;
import com.dorvilia.android.mvp.presenter.fragment.Player_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Player_MvpView;
import com.dorvilia.android.view.FontTextView;
import com.dorvilia.android.view.animation.PlayerPagerTransformer;
import com.shutterstock.dorvilia.android.R;

import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import static com.dorvilia.android.analytics.AilyticsEvent.ADD_TO_FAVORITE;
import static com.dorvilia.android.analytics.AilyticsEvent.OPEN_SHARE_BOX;
import static com.dorvilia.android.analytics.AilyticsEvent.PLAY_NEXT_OBJECT;
import static com.dorvilia.android.analytics.AilyticsEvent.PLAY_PREV_OBJECT;
import static com.dorvilia.android.analytics.AilyticsEvent.REMOVE_FROM_FAVORITE;
import static com.dorvilia.android.analytics.AilyticsEvent.SEEK_BACKWARD;
import static com.dorvilia.android.analytics.AilyticsEvent.SEEK_FORWARD;
import static com.dorvilia.android.analytics.SeekToTracker.isForward;
import static com.dorvilia.android.analytics.SeekToTracker.sSeekEnd;
import static com.dorvilia.android.analytics.SeekToTracker.sSeekStart;

/**
 * Serves three roles at once: the audio callbacks, the MVP view for the presenter, and the change
 * listener shared by both seek bars, so each seek bar callback must work for either bar.
 */
public class PlaybackControlsFragment extends DaggerFragment implements AudioBind, Player_MvpView, SeekBar.OnSeekBarChangeListener {
    /**
     * Milliseconds to wait after a swipe before playing the selected song; each new selection
     * cancels the pending play, so fast swipes play only the page the user stops on.
     */
    private static final long PLAY_DELAY = 1000;
    /**
     * Created in onCreateView and set to null in onDestroyView; the page listener checks for null,
     * so page events after teardown neither track nor schedule playback.
     */
    private Handler delayPlayHandler;

    /**
     * Last selected pager position, compared with the new one to tell swipe direction.
     */
    private int previousPage;
    /**
     * Display width minus two dimension insets, in pixels; it is the right margin of the glow
     * views at zero progress, which keeps them collapsed at the left.
     */
    private int screenWidth;
    /**
     * Set only through setIsExpanded; decides whether a swipe starts playback and which screen
     * name analytics events carry.
     */
    private boolean isExpanded;
    /**
     * Set just before code moves the pager; the next onPageSelected clears it and skips analytics
     * and playback for that move.
     */
    private boolean ignorePageChangeEvent;

    @BindView(R.id.bottom_player_layout)
    LinearLayout bottomPlayerLayout;
    @BindView(R.id.seekbar)
    SeekBar seekBar;
    @BindView(R.id.seekbar_details)
    SeekBar detailsSeekbar;
    /**
     * Both glow views get the same treatment: their right margin shrinks and their alpha rises as
     * progress grows.
     */
    @BindViews({R.id.view_glow, R.id.view_glow_simplified})
    List<View> glowViews;
    @BindView(R.id.layout_expanded_header)
    FrameLayout expandedHeaderLayout;
    @BindView(R.id.layout_controls)
    LinearLayout controlsLayout;

    @BindView(R.id.text_author)
    FontTextView authorText;
    @BindView(R.id.text_title)
    FontTextView titleText;
    @BindView(R.id.text_current)
    FontTextView currentTimeText;
    @BindView(R.id.text_left)
    FontTextView timeLeftText;

    @BindView(R.id.button_play_pause)
    ImageButton playPausebutton;
    @BindView(R.id.button_next)
    ImageButton nextSongButton;
    @BindView(R.id.button_previous)
    ImageButton previousSongButton;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.button_expanded_play_pause)
    ImageButton expandedPlayPausebutton;
    @BindView(R.id.button_favourite)
    ImageButton favouriteButton;

    @Inject
    protected Player_MvpPresenter presenter;
    @Inject
    PreferencesProvider preferencesProvider;

    private Listener listener;

    private Toast errorToast;

    /**
     * Pads to at least two digits, so 5 becomes "05" while 125 stays "125".
     */
    private DecimalFormat timeFormat = new DecimalFormat("##00");
    private PlayerControllerAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come before anything uses presenter or preferencesProvider.
        getFragmentComponent().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_playback_controls, container, false);
        ButterKnife.bind(this, rootView);

        delayPlayHandler = new Handler();

        seekBar.setPadding(0, 0, 0, 0);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Example: a 1080 px wide display with size_20 at 60 px and size_14 at 42 px gives 1080 -
        // 60 - 42 = 978.
        screenWidth = size.x - getResources().getDimensionPixelSize(R.dimen.size_20) - getResources().getDimensionPixelSize(R.dimen.size_14);
        seekBar.setOnSeekBarChangeListener(this);
        // Returning true consumes every touch before the SeekBar sees it, so this bar only shows
        // progress and only the details bar can be dragged.
        seekBar.setOnTouchListener((v, event) -> true);
        detailsSeekbar.setOnSeekBarChangeListener(this);

        // A right margin of screenWidth matches what onProgressChanged computes for progress zero,
        // so the glow starts in its empty state.
        for (View v : glowViews) {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) v.getLayoutParams());
            params.setMargins(params.leftMargin, params.topMargin, screenWidth, params.bottomMargin);

            v.setLayoutParams(params);
        }

        // Share and details actions come from the individual pages, each passing its own song.
        adapter = new PlayerControllerAdapter(getActivity(), new PlayerControllerAdapter.Listener() {
            @Override
            public void onShareClicked(SongToPlay song) {

                analyticsUtils.trackEvent("sharePressed", "Opened Player", "songName", song.getTitle(), "songId", song.getSongId());
                analyticsUtils.trackAilyticsEvent(OPEN_SHARE_BOX.eventMap("Expanded Player", song.getSlug(), "song"));

                String description = getString(R.string.share_body, getString(R.string.share_song));

                Shelly.share(getContext())
                        .url(getString(R.string.song_share_url, song.getSlug()))
                        .text(description)
                        .send();
            }

            @Override
            public void onDetailsClicked(SongToPlay song) {
                // Opening details also collapses the player, which logs its own event and calls
                // listener.onCollapseClicked.
                if (listener != null) {
                    analyticsUtils.trackEvent("detailsPressed", "Opened Player", "songName", song.getTitle(), "songId", song.getSongId());
                    listener.onDetailsClicked(Song.fromDBModel(song));
                    onCollapseButtonClicked();
                }
            }

        });
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new PlayerPagerTransformer());
        // A negative margin makes neighbouring pages overlap by size_6 pixels.
        viewPager.setPageMargin(-getActivity().getResources().getDimensionPixelSize(R.dimen.size_6));
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Consumes the flag for exactly one selection, then falls through to update
                // previousPage.
                if (ignorePageChangeEvent) {
                    ignorePageChangeEvent = false;
                } else if (delayPlayHandler != null) {
                    // Direction comes from comparing positions: previousPage 3 and position 2
                    // counts as a swipe to the previous song, 3 and 4 as next; equal positions log
                    // nothing but still reach the play scheduling.
                    SongToPlay previousSong = adapter.getSongAt(previousPage);
                    SongToPlay nextSong = adapter.getSongAt(position);
                    if (nextSong != null) {
                        if (previousPage > position) {
                            // swiped to previous
                            if (previousSong != null) {
                                analyticsUtils.trackAilyticsEvent(PLAY_PREV_OBJECT.eventMap("Expanded Player - swipe", previousSong.getSlug(), "song", nextSong.getSlug(), "song"));
                            }
                            analyticsUtils.trackEvent("swipeToPrevious", "Opened Player", "songName", nextSong.getTitle(), "songId", nextSong.getSongId());
                        } else if (previousPage < position) {
                            // swiped to next
                            if (previousSong != null) {
                                analyticsUtils.trackAilyticsEvent(PLAY_NEXT_OBJECT.eventMap("Expanded Player - swipe", previousSong.getSlug(), "song", nextSong.getSlug(), "song"));
                            }
                            analyticsUtils.trackEvent("swipeToNext", "Opened Player", "songName", nextSong.getTitle(), "songId", nextSong.getSongId());
                        }

                        // Pending plays are cancelled even while collapsed, but a new play is
                        // scheduled only when expanded.
                        delayPlayHandler.removeCallbacksAndMessages(null);
                        if (isExpanded) {
                            // The host is checked again when the delay ends, because the fragment
                            // may no longer be attached to an AudioBindActivity by then; nextSong
                            // is the song captured at selection time.
                            delayPlayHandler.postDelayed(() -> {
                                if (getActivity() instanceof AudioBindActivity)
                                    ((AudioBindActivity) getActivity()).play(nextSong.getSongId());
                            }, PLAY_DELAY);
                        }
                    }
                }
                // Updated for ignored moves too, so the next swipe's direction is measured from
                // where the pager really is.
                previousPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Attached last, once all views and the adapter exist.
        presenter.attachView(this);

        return rootView;
    }

    @Override
    public void setAudioMetadata(MediaMetadataCompat metadata) {
        // Both bars share this maximum, so the same progress value means the same point on each;
        // the duration is in milliseconds, which updateTimeLabels relies on when it divides by
        // 1000.
        int songDuration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        seekBar.setMax(songDuration);
        detailsSeekbar.setMax(songDuration);

        titleText.setText(metadata.getDescription().getTitle());
        authorText.setText(getActivity().getString(R.string.song_lbl_by, metadata.getDescription().getSubtitle()));

        // The media id must be a numeric string, since Long.parseLong throws on anything else.
        int newSongIndex = adapter.songIndex(Long.parseLong(metadata.getDescription().getMediaId()));
        // A result of -1 means the song is not in the queue; the favourite button and pager are
        // then left as they are.
        if (newSongIndex > -1 && newSongIndex < adapter.getCount()) {
            favouriteButton.setSelected(adapter.getSongAt(newSongIndex).isFavourite());
            if (viewPager.getCurrentItem() != newSongIndex) {
                // Without the flag this animated move would be taken as a swipe, logging analytics
                // and scheduling a second play of the same song.
                ignorePageChangeEvent = true;
                viewPager.setCurrentItem(newSongIndex, true);
            }
        }
    }

    @Override
    public void setAudioPlaybackState(PlaybackStateCompat state) {
        // Only paused and stopped show the play state; playing, error and every other state leave
        // both buttons selected.
        boolean enablePlay = false;
        SongToPlay currentSong = adapter.getSongAt(viewPager.getCurrentItem());
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
                enablePlay = true;
                if (currentSong != null) {
                    analyticsUtils.trackEvent("playbackFinished", isExpanded ? "Opened Player" : "Small Player", "songName", currentSong.getTitle(), "songId",
                            currentSong.getSongId());
                }
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                if (currentSong != null) {
                    analyticsUtils.trackEvent("playbackStarted", isExpanded ? "Opened Player" : "Small Player", "songName", currentSong.getTitle(), "songId",
                            currentSong.getSongId());
                }
                break;
            case PlaybackStateCompat.STATE_ERROR:
                Timber.e("error playbackstate: %s", state.getErrorMessage());
                // Cancelling the previous toast stops repeated errors from queueing one long toast
                // after another.
                if (errorToast != null) errorToast.cancel();
                errorToast = Toast.makeText(getActivity(), "Song playback error.", Toast.LENGTH_LONG);
                errorToast.show();
                break;
        }
        playPausebutton.setSelected(!enablePlay);
        expandedPlayPausebutton.setSelected(!enablePlay);
    }

    public void setIsExpanded(boolean value) {
        isExpanded = value;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (View v : glowViews) {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) v.getLayoutParams());

            int max = seekBar.getMax();

            // Example: progress 30000 of 120000 gives 0.25, so alpha is 0.325 and, with
            // screenWidth 978, the right margin is 978 - 293 = 685; alpha caps at 1 from about
            // 0.77, and the margin turns negative above about 0.83.
            float percent = ((float) progress / max);
            v.setAlpha(Math.min(percent * 1.3f, 1));
            params.setMargins(params.leftMargin, params.topMargin, screenWidth - (int) (screenWidth * percent * 1.2f), params.bottomMargin);

            v.setLayoutParams(params);

            // Called for both seek bars, and since setAudioProgress sets both, labels are written
            // several times per update with the same values.
            updateTimeLabels(progress / 1000, (max - progress) / 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // Stored in shared tracker fields; isForward reads them together with the end value set in
        // onStopTrackingTouch.
        sSeekStart = seekBar.getProgress();
        if (getActivity() instanceof AudioBindActivity) {
            ((AudioBindActivity) getActivity()).stopUpdates();
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // The seek target is in the same unit as the bar maximum, the track duration in
        // milliseconds.
        sSeekEnd = seekBar.getProgress();
        if (getActivity() instanceof AudioBindActivity) {
            final SongToPlay currentSong = adapter.getSongAt(viewPager.getCurrentItem());
            if (currentSong != null) {
                if (isForward()) {
                    analyticsUtils.trackAilyticsEvent(SEEK_FORWARD.eventMap("tap", currentSong.getSlug(), "song"));
                } else {
                    analyticsUtils.trackAilyticsEvent(SEEK_BACKWARD.eventMap("tap", currentSong.getSlug(), "song"));
                }
                analyticsUtils.trackEvent("seekToTime", "Opened Player", "songName", currentSong.getTitle(), "songId", currentSong.getSongId(), "toTime",
                        seekBar.getProgress());
            }

            ((AudioBindActivity) getActivity()).seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void setAudioProgress(int currentPosition) {
        // Each call fires onProgressChanged on both bars, which moves the glow and refreshes the
        // time labels.
        seekBar.setProgress(currentPosition);
        detailsSeekbar.setProgress(currentPosition);
    }

    /**
     * Example: 125 seconds gives minutes 2 and seconds 5, formatted as "02" and "05"; when the
     * fragment has no context the labels are left unchanged.
     */
    private void updateTimeLabels(int currentSeconds, int leftSeconds) {
        Context context = getContext();
        if (context != null) {
            currentTimeText.setText(context.getString(R.string.format_mm_ss, timeFormat.format(currentSeconds / 60), timeFormat.format(currentSeconds % 60)));
            timeLeftText.setText(context.getString(R.string.format_mm_ss, timeFormat.format(leftSeconds / 60), timeFormat.format(leftSeconds % 60)));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSong(Song song) {
        titleText.setText(song.getTitle());
        authorText.setText(getActivity().getString(R.string.song_lbl_by, song.getArtist().getName()));
    }

    /**
     * At offset 0 the bottom bar is opaque and the pager pushed down by a quarter of its height;
     * the bar hides once its alpha falls to 0.05, at offset 0.2375, the header is fully shown at
     * 0.5 and the pager at 1.
     */
    public void onOffsetChange(float offset) {
        bottomPlayerLayout.setAlpha(1 - offset * 4);
        expandedHeaderLayout.setAlpha(-1 + offset * 4);
        if (bottomPlayerLayout.getAlpha() <= 0.05f) {
            bottomPlayerLayout.setVisibility(View.GONE);
        } else {
            bottomPlayerLayout.setVisibility(View.VISIBLE);
        }

        // The division by 4 is integer before the float multiply; with height 800 and offset 0.5
        // the pager sits 100 px lower and the controls 80 px higher. The max and min stop the
        // shifts from reversing if offset goes past 1.
        viewPager.setTranslationY(Math.max(0, (viewPager.getHeight() / 4) * (1 - offset)));
        viewPager.setAlpha(-1 + offset * 2);

        controlsLayout.setTranslationY(Math.min(0, (-viewPager.getHeight() / 5) * (1 - offset)));
    }

    @OnClick({R.id.button_play_pause, R.id.button_expanded_play_pause})
    public void onPlayPauseButtonClicked() {
        // Both buttons flip at once without waiting for a playback state; a later
        // setAudioPlaybackState call sets them again from the real state.
        playPausebutton.setSelected(!playPausebutton.isSelected());
        expandedPlayPausebutton.setSelected(playPausebutton.isSelected());

        if (getActivity() instanceof AudioBindActivity) {
            final SongToPlay currentSong = adapter.getSongAt(viewPager.getCurrentItem());
            if (playPausebutton.isSelected()) {
                ((AudioBindActivity) getActivity()).play();
                if (currentSong != null) {
                    analyticsUtils.trackEvent("playPressed", isExpanded ? "Opened Player" : "Small Player", "songName", currentSong.getTitle(), "songId",
                            currentSong.getSongId());
                }
            } else {
                ((AudioBindActivity) getActivity()).pause();
                if (currentSong != null) {
                    analyticsUtils.trackEvent("pausePressed", isExpanded ? "Opened Player" : "Small Player", "songName", currentSong.getTitle(), "songId",
                            currentSong.getSongId());
                }
            }

        }
    }

    @Override
    public void onSongQueueUpdated(RealmResults<SongToPlay> songs) {
        // When the queue shrinks below the current page, replacing the data moves the pager, and
        // that move must not count as a swipe.
        if (songs.size() < adapter.getCount() && viewPager.getCurrentItem() >= songs.size()) {
            ignorePageChangeEvent = true;
        }
        adapter.setQueue(songs);
        SongToPlay currentSong = adapter.getSongAt(viewPager.getCurrentItem());
        favouriteButton.setSelected(currentSong != null && currentSong.isFavourite());
        ignorePageChangeEvent = true;
        int currentIndex = viewPager.getCurrentItem();
        // Clearing and resetting the adapter forces the pager to rebuild every page from the new
        // queue, then the old index is restored without animation.
        viewPager.setAdapter(null);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex, false);
        // Cleared here in case the restore fired no selection, so the user's next swipe is not
        // swallowed.
        ignorePageChangeEvent = false;
    }

    @Override
    public void onFavouriteAdded(String slug) {
        analyticsUtils.trackAilyticsEvent(ADD_TO_FAVORITE.eventMap("Expanded Player", slug, "song"));
        // Only adding shows a confirmation dialog; removal just logs.
        new MessageDialog(getContext(), R.drawable.ic_medium_check, R.string.favourite_add_lbl_message).show();
    }

    @Override
    public void onFavouriteRemoved(String slug) {
        analyticsUtils.trackAilyticsEvent(REMOVE_FROM_FAVORITE.eventMap("Expanded Player", slug, "song"));
    }

    @OnClick({R.id.button_expand, R.id.lbl_title_expand})
    public void onExpandClicked() {
        if (listener != null) {
            SongToPlay currentSong = adapter.getSongAt(viewPager.getCurrentItem());
            if (currentSong != null) {
                analyticsUtils.trackEvent("expandPressed", "Small Player", "songName", currentSong.getTitle(), "songId", currentSong.getSongId());
            }
            listener.onExpandClicked();
        }
    }

    @OnClick(R.id.button_collapse)
    public void onCollapseButtonClicked() {
        if (listener != null) {
            final SongToPlay currentSong = adapter.getSongAt(viewPager.getCurrentItem());
            if (currentSong != null) {
                analyticsUtils.trackEvent("collapsePressed", "Opened Player", "songName", currentSong.getTitle(), "songId", currentSong.getSongId());
            }
            listener.onCollapseClicked();
        }
    }

    @OnClick(R.id.button_add_to_playlists)
    public void onAddToPlaylistClicked() {
        SongToPlay songToPlay = adapter.getSongAt(viewPager.getCurrentItem());
        if (songToPlay != null) {
            analyticsUtils.trackEvent("addToPlaylistPressed", "Opened Player", "songName", songToPlay.getTitle(), "songId", songToPlay.getSongId());
            AddToPlaylistActivity.startActivityForResult(getActivity(), "Player", songToPlay);
        }
    }

    @OnClick(R.id.button_previous)
    public void onPreviousSongClicked() {
        if (listener != null) {
            SongToPlay currentSong = adapter.getSongAt(viewPager.getCurrentItem());
            // The neighbour is read only for analytics and the listener does the actual move, so
            // the listener is called even when no previous song is found.
            SongToPlay prevSong = adapter.getSongAt(viewPager.getCurrentItem() - 1);
            if (prevSong != null) {
                analyticsUtils.trackEvent("previousPressed", "Opened Player", "songName", prevSong.getTitle(), "songId", prevSong.getSongId());
                analyticsUtils.trackAilyticsEvent(PLAY_PREV_OBJECT
                        .eventMap("Expanded Player - prev button", currentSong == null ? "" : currentSong.getSlug(), "song",
                                prevSong.getSlug(), "song"));
            }

            listener.onPreviousClicked();
        }
    }

    @OnClick(R.id.button_next)
    public void onNextSongClicked() {
        if (listener != null) {
            SongToPlay currentSong = adapter.getSongAt(viewPager.getCurrentItem());
            // Same pattern as the previous button: logging needs a song at the next index, the
            // listener call does not.
            SongToPlay nextSong = adapter.getSongAt(viewPager.getCurrentItem() + 1);
            if (nextSong != null) {
                analyticsUtils.trackEvent("nextPressed", "Opened Player", "songName", nextSong.getTitle(), "songId", nextSong.getSongId());
                analyticsUtils.trackAilyticsEvent(PLAY_NEXT_OBJECT
                        .eventMap("Expanded Player - next button", currentSong == null ? "" : currentSong.getSlug(), "song", nextSong.getSlug(),
                                "song"));
            }

            listener.onNextClicked();
        }
    }

    @OnClick(R.id.button_favourite)
    public void onFavouriteClicked() {
        // The button flips at once. The presenter is asked to add or remove the favourite only
        // while a listener is set and the current page has a song.
        favouriteButton.setSelected(!favouriteButton.isSelected());
        SongToPlay song = adapter.getSongAt(viewPager.getCurrentItem());
        if (listener != null && song != null) {
            // The new button state, not the song's stored favourite flag, decides between add and
            // remove.
            if (favouriteButton.isSelected()) {
                presenter.addFavourite(song.getSlug(), song.getSongId());
                analyticsUtils.trackAilyticsEvent(ADD_TO_FAVORITE.eventMap("expanded player", song.getSlug(), "song"));
            } else {
                presenter.removeFavourite(song.getSlug(), song.getSongId());
                analyticsUtils.trackEvent("unfavoritePressed", "Opened Player", "songName", song.getTitle(), "songId", song.getSongId(), "userId",
                        preferencesProvider.getUserId());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending delayed play and nulls the handler so late page events do nothing;
        // the presenter is detached to match attachView in onCreateView.
        delayPlayHandler.removeCallbacksAndMessages(null);
        delayPlayHandler = null;
        presenter.detachView();
    }

    /**
     * Host callbacks; every call site checks that a listener is set, so without one these actions
     * do nothing.
     */
    public interface Listener {
        void onCollapseClicked();

        void onExpandClicked();

        void onPreviousClicked();

        void onNextClicked();

        void onDetailsClicked(Song song);
    }
}
