/*
 * Runs a Tinder-style discovery screen: a stack of song cards where a right swipe or the like
 * button favourites the top song and a left swipe or the skip button passes it, and each swipe
 * starts playback of the next card. Songs come from the fragment arguments or from the presenter;
 * once the user is within five cards of the end, further pages of popular-this-week songs are
 * fetched and appended. Playback itself lives in the hosting AudioBindActivity: it pushes
 * progress, metadata and state in through the AudioBind methods, and the fragment sends seeks and
 * play requests back. The seek bar drives a glow bar and the time labels, and when it reaches its
 * maximum it skips the card. The fields currentSong, wasButtonAction and fallbackPage are shared
 * by the swipe, button and fetch paths.
 */
package com.dorvilia.android.fragment.discover;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import au.com.zaltenia.shelly.Shelly;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivirex.toolkit.config.PushBackConfig;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.dorvilia.android.activity.AddToPlaylistActivity;
import com.dorvilia.android.activity.AudioBindActivity;
import com.dorvilia.android.activity.DiscoveryActivity;
import com.dorvilia.android.adapter.discovery.DiscoveryAdapter;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.analytics.SeekToTracker;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.fragment.BaseFragment;
import com.dorvilia.android.fragment.details.ArtistDetailsFragment;
import com.dorvilia.android.fragment.details.SongDetailsFragment;
import com.dorvilia.android.mvp.presenter.fragment.Discovery_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Discovery_MvpView;
import com.dorvilia.android.player.AudioBind;
import com.dorvilia.android.view.FontTextView;
import com.dorvilia.android.view.Loader;
import com.dorvilia.android.view.ViewUtils;
import com.shutterstock.dorvilia.android.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import link.fls.swipestack.SwipeStack;

public class DiscoveryFragment extends BaseFragment implements Discovery_MvpView, AudioBind, DiscoveryAdapter.Listener {

    /**
     * Argument key for the prefetched song list; when it holds no ArrayList, initSongs asks the
     * presenter to fetch songs instead.
     */
    private static final String KEY_PREFETCHED_SONGS = ".DiscoveryFragment.KEY_PREFETCHED_SONGS";
    /**
     * Argument key for a boolean; when true, the first fallback fetch starts one page in (offset =
     * limit) instead of at offset 0.
     */
    private static final String KEY_FALLBACK = ".DiscoveryFragment.KEY_FALLBACK";
    @Inject
    Discovery_MvpPresenter presenter;
    @Inject
    PreferencesProvider preferences;
    @BindView(R.id.text_current)
    FontTextView currentTimeText;
    @BindView(R.id.text_left)
    FontTextView timeLeftText;
    @BindView(R.id.seekbar_discover)
    SeekBar seekBar;
    @BindView(R.id.layout_controls)
    FrameLayout controlsLayout;
    @BindView(R.id.button_skip)
    LinearLayout skipLayout;
    @BindView(R.id.button_like)
    LinearLayout likeLayout;
    @BindView(R.id.swipeStack)
    SwipeStack swipeStack;
    @BindView(R.id.view_glow)
    View glowView;
    @BindView(R.id.highlight_skip)
    View skipHighlight;
    @BindView(R.id.highlight_like)
    View likeHighlight;
    @BindView(R.id.button_skip_overlay)
    LinearLayout skipButtonOverlayLayout;
    @BindView(R.id.button_like_overlay)
    LinearLayout likeButtonOverlayLayout;
    @BindView(R.id.loader)
    Loader loader;
    /**
     * Pads to at least two digits, so 5 becomes "05" and 0 becomes "00", while 125 stays "125".
     */
    private DecimalFormat timeFormat = new DecimalFormat("##00");
    /**
     * Usable width of the progress area in pixels: the display width minus two dimension
     * resources. It serves as the glow's right margin when progress is zero.
     */
    private int screenWidth;
    /**
     * Song most recently passed to playSong, and the one named in analytics events; null until the
     * first card is played.
     */
    private Song currentSong;
    /**
     * Template for the popular-this-week search; fetchFallbackSongs copies it and sets the page
     * offset on the copy.
     */
    private SearchRequest fallbackRequest;

    protected DiscoveryAdapter adapter;

    /**
     * Set by the like/skip buttons just before they swipe the card programmatically, so the swipe
     * listener does not also log a gesture event; each swipe callback clears it again.
     */
    private boolean wasButtonAction;

    /**
     * Stores the list and the flag as Serializable arguments, which initSongs reads back when the
     * view is created.
     */
    public static DiscoveryFragment newInstance(ArrayList<Song> prefetchedSongs, boolean usedFallback) {

        DiscoveryFragment fragment = new DiscoveryFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_PREFETCHED_SONGS, prefetchedSongs);
        args.putSerializable(KEY_FALLBACK, usedFallback);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        return PushNavigationFragmentConfig.with(context.getString(R.string.discovery_title))
                .configurePushBack(PushBackConfig.with().disabled())
                .toolbarColor(ContextCompat.getColor(context, android.R.color.transparent))
                .hasHomeIconHidden()
                .build();
    }

    @Override
    public void onTransactionPrepared(FragmentTransaction fragmentTransaction) {
        fragmentTransaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getFragmentComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        presenter.attachView(this);

        fallbackRequest = SearchRequest.searchPopularSongs(SearchRequest.POPULAR_WEEK);

        initSongs();

        analyticsUtils.trackScreen(getActivity(), "Discovery");

        return view;
    }

    @Override
    public String title() {
        return "Discovery";
    }

    private void initSongs() {
        Serializable songs = getArguments().getSerializable(KEY_PREFETCHED_SONGS);
        // The flag picks the starting page: true gives 1, so the first fallback request uses
        // offset 1 × limit.
        fallbackPage = getArguments().getBoolean(KEY_FALLBACK, false) ? 1 : 0;

        // The loader stays visible until setupIntroAnimation hides it, which happens only once a
        // non-empty batch arrives.
        loader.showLoader();

        // A missing argument fails the instanceof test and triggers a network fetch. An empty
        // prefetched list still goes to onSongsReceived, which then falls back to the popular
        // search.
        if (songs instanceof ArrayList) {
            onSongsReceived((ArrayList<Song>) songs);
        } else {
            presenter.fetchSongs();
        }
    }

    private void setupViews() {
        // Both stay hidden until setupIntroAnimation slides them in.
        swipeStack.setVisibility(View.INVISIBLE);
        controlsLayout.setVisibility(View.INVISIBLE);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Subtracts the horizontal margin and padding around the progress bar, so the glow margins
        // below are measured inside that area.
        screenWidth = size.x - getResources().getDimensionPixelSize(R.dimen.size_20) - getResources().getDimensionPixelSize(R.dimen.size_14); // account for progress scale margin / padding

        adapter = new DiscoveryAdapter(getContext(), this);

        // On press, the highlight and overlay of the touched button fade in; on release, cancel or
        // outside, they fade out. Any view other than likeLayout is treated as the skip button.
        // Returning false leaves the event unconsumed, so the @OnClick handlers still fire.
        View.OnTouchListener buttonTouchListener = (v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (v == likeLayout) {
                        animateLikeButton(false);
                    } else {
                        animateSkipButton(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (v == likeLayout) {
                        animateLikeButton(true);
                    } else {
                        animateSkipButton(true);
                    }
                    break;
            }

            return false;
        };

        likeLayout.setOnTouchListener(buttonTouchListener);
        skipLayout.setOnTouchListener(buttonTouchListener);

        swipeStack.setAdapter(adapter);
        swipeStack.setListener(new SwipeStack.SwipeStackListener() {
            @Override
            public void onViewSwipedToLeft(int position) {
                // Only gesture swipes are logged here, because the buttons log their own event and
                // set wasButtonAction.
                if (currentSong != null && !wasButtonAction) {
                    analyticsUtils.trackEvent("swipeSkip", "Discovery",
                            "songName", currentSong.getTitle(),
                            "songId", currentSong.getId());
                }
                wasButtonAction = false;

                // Plays the card now on top. After the last card nothing is played here, and
                // onStackEmpty handles the end.
                if (position + 1 < adapter.getCount()) {
                    playSong(adapter.getItem(position + 1));
                }

                // With 20 items loaded, swiping position 15 (15 >= 20 - 5) requests another page,
                // and so does every later swipe until items are added, each one advancing
                // fallbackPage.
                if (position >= adapter.getCount() - 5) {
                    fetchFallbackSongs();
                }
            }

            @Override
            public void onViewSwipedToRight(int position) {
                if (currentSong != null && !wasButtonAction) {
                    analyticsUtils.trackEvent("swipeLike", "Discovery",
                            "songName", currentSong.getTitle(),
                            "songId", currentSong.getId());
                }
                wasButtonAction = false;

                // Favourites the card that was swiped, looked up by position, which is not
                // necessarily currentSong.
                presenter.addFavourite(adapter.getItem(position));

                if (position + 1 < adapter.getCount()) {
                    playSong(adapter.getItem(position + 1));
                }

                if (position >= adapter.getCount() - 5) {
                    fetchFallbackSongs();
                }
            }

            @Override
            public void onStackEmpty() {
                // Pauses playback in any AudioBindActivity host. Only a DiscoveryActivity host
                // also shows the toast and closes.
                analyticsUtils.trackEvent("personalizedSongsEnded", "Discovery", "usedId", preferences.getUserId());

                if (getActivity() instanceof AudioBindActivity) {
                    ((AudioBindActivity) getActivity()).pause();
                }

                if (getActivity() instanceof DiscoveryActivity) {
                    Toast.makeText(getContext(), R.string.discovery_ended, Toast.LENGTH_LONG).show();
                    ((DiscoveryActivity) getActivity()).close();
                }
            }
        });
        swipeStack.setSwipeProgressListener(new SwipeStack.SwipeProgressListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeProgress(int position, float progress) {
                // Doubling means half the drag already reaches full opacity. For example, progress
                // -0.3 gives skip alpha 0.6, while -0.7 gives -1.4, which is clamped to -1 and
                // yields alpha 1.
                float scaledProgress = 2.f * progress;

                if (scaledProgress < 0) {
                    float left = Math.max(-1f, scaledProgress);
                    skipHighlight.setAlpha(-left);
                    skipButtonOverlayLayout.setAlpha(-left);
                } else {
                    float right = Math.min(1f, scaledProgress);
                    likeHighlight.setAlpha(right);
                    likeButtonOverlayLayout.setAlpha(right);
                }
            }

            @Override
            public void onSwipeEnd(int position) {
                // All four views are reset whatever the swipe direction, so a reversed drag leaves
                // no leftover highlight.
                skipHighlight.setAlpha(0f);
                skipButtonOverlayLayout.setAlpha(0f);
                likeHighlight.setAlpha(0f);
                likeButtonOverlayLayout.setAlpha(0f);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Worked example: max 200000, progress 50000 gives percent 0.25, glow alpha 0.325
                // and right margin screenWidth × 0.7. Alpha reaches 1 at about 77% progress, and
                // past about 83% the margin goes negative.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) glowView.getLayoutParams();
                int end = seekBar.getMax();
                float percent = ((float) progress) / end;

                // the glow fades in and widens slightly ahead of the actual progress
                glowView.setAlpha(Math.min(1.3f * percent, 1f));
                params.setMargins(params.leftMargin, params.topMargin, screenWidth - ((int) (screenWidth * percent * 1.2f)), params.bottomMargin);
                glowView.setLayoutParams(params);

                // Progress and max are in milliseconds, because the max comes from
                // METADATA_KEY_DURATION. Integer division gives whole seconds: progress 65400 of
                // 200000 passes 65 and 134.
                updateTimeLabels(progress / 1000, (end - progress) / 1000);

                // This holds only when progress equals max. It fires for activity updates as well
                // as drags, and swipes the card left, which plays the next song through the
                // listener.
                if(percent == 1) {
                    swipeStack.swipeTopViewToLeft();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Records the drag start for SeekToTracker to compare with the end, and stops the
                // activity's progress updates while the user drags.
                SeekToTracker.sSeekStart = seekBar.getProgress();

                if (getActivity() instanceof AudioBindActivity) {
                    ((AudioBindActivity) getActivity()).stopUpdates();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, a forward or backward seek event is logged if a song is current,
                // then the activity seeks to the released position in milliseconds.
                SeekToTracker.sSeekEnd = seekBar.getProgress();

                if (getActivity() instanceof AudioBindActivity) {
                    if (currentSong != null) {
                        if (SeekToTracker.isForward()) {
                            analyticsUtils.trackAilyticsEvent(AilyticsEvent.SEEK_FORWARD.eventMap("tap", currentSong.getSlug(), "song"));
                        } else {
                            analyticsUtils.trackAilyticsEvent(AilyticsEvent.SEEK_BACKWARD.eventMap("tap", currentSong.getSlug(), "song"));
                        }
                        analyticsUtils.trackEvent("seekToTime", "Discovery",
                                "songName", currentSong.getTitle(),
                                "songId", currentSong.getId(),
                                "toTime", seekBar.getProgress());

                    }
                    ((AudioBindActivity) getActivity()).seekTo(seekBar.getProgress());
                }
            }
        });

        // Starts the glow with a right margin of the full width, so it takes no space before any
        // progress arrives.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) glowView.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, screenWidth, params.bottomMargin);
        glowView.setLayoutParams(params);
    }

    /**
     * Hides the loader and slides the cards in from above and the controls in from below, with a
     * 60 ms lag on the controls. ViewUtils.onLayout defers the work until each view has a height
     * to offset by.
     */
    private void setupIntroAnimation() {
        loader.hideLoader();
        swipeStack.setVisibility(View.VISIBLE);
        ViewUtils.onLayout(swipeStack, (w, h) -> {
            swipeStack.setTranslationY(-h);
            swipeStack.animate().translationY(0f)
                    .setDuration(360L)
                    .setInterpolator(new OvershootInterpolator(1.2f))
                    .start();
        });
        controlsLayout.setVisibility(View.VISIBLE);
        ViewUtils.onLayout(controlsLayout, (w, h) -> {
            controlsLayout.setTranslationY(h);
            controlsLayout.animate().setStartDelay(60L).translationY(0f)
                    .setDuration(360L)
                    .setInterpolator(new OvershootInterpolator(1.2f))
                    .start();
        });
    }

    /**
     * Reverses the intro in 200 ms. The start delay is reset to 0 because View.animate() reuses
     * one animator, which still carries the 60 ms delay from the intro.
     */
    public void showOutroAnimation() {
        swipeStack.animate().translationY(-swipeStack.getHeight())
                .setDuration(200L)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        controlsLayout.animate().setStartDelay(0L).translationY(controlsLayout.getHeight())
                .setDuration(200L)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    /**
     * Splits seconds into minutes and seconds: 134 becomes 2 and 14, formatted as "02" and "14"
     * before going into the mm:ss string resource.
     */
    private void updateTimeLabels(int currentSeconds, int leftSeconds) {
        currentTimeText.setText(getString(R.string.format_mm_ss, timeFormat.format(currentSeconds / 60), timeFormat.format(currentSeconds % 60)));
        timeLeftText.setText(getString(R.string.format_mm_ss, timeFormat.format(leftSeconds / 60), timeFormat.format(leftSeconds % 60)));
    }

    /**
     * With swap false (press), alpha jumps to 0 and fades to 1 over 250 ms; with swap true
     * (release), it jumps to 1 and fades to 0. Running fades are cancelled first so an older
     * animation cannot override the new one.
     */
    private void animateLikeButton(boolean swap) {
        likeHighlight.animate().cancel();
        likeButtonOverlayLayout.animate().cancel();
        likeHighlight.setAlpha(swap ? 1f : 0f);
        likeButtonOverlayLayout.setAlpha(swap ? 1f : 0f);
        likeHighlight.animate().setDuration(250L).alpha(swap ? 0f : 1f).start();
        likeButtonOverlayLayout.animate().setDuration(250L).alpha(!swap ? 1f : 0f).start();
    }

    /**
     * Works the same way as animateLikeButton, but on the skip highlight and overlay.
     */
    private void animateSkipButton(boolean swap) {
        skipHighlight.animate().cancel();
        skipButtonOverlayLayout.animate().cancel();
        skipHighlight.setAlpha(swap ? 1f : 0f);
        skipButtonOverlayLayout.setAlpha(swap ? 1f : 0f);
        skipHighlight.animate().setDuration(250L).alpha(swap ? 0f : 1f).start();
        skipButtonOverlayLayout.animate().setDuration(250L).alpha(!swap ? 1f : 0f).start();
    }

    @Override
    public void setAudioProgress(int progress) {
        // Setting progress triggers onProgressChanged with fromUser false, so this also updates
        // the glow and labels and can trigger the end-of-song skip.
        seekBar.setProgress(progress);
    }

    @Override
    public void setAudioMetadata(MediaMetadataCompat metadata) {
        // The duration in milliseconds is narrowed to int for the seek bar maximum.
        int max = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);

        // The new song starts from 0: a progress left above a shorter maximum would be clamped to
        // it and read as the end of the song, skipping the card.
        seekBar.setProgress(0);
        seekBar.setMax(max);
    }

    @Override
    public void setAudioPlaybackState(PlaybackStateCompat state) {
        // Playing logs a start; error, paused or stopped logs a finish. Other states, and a null
        // currentSong, log nothing.
        if (currentSong != null) {
            if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                analyticsUtils.trackEvent("playbackStarted", "Discovery",
                        "songName", currentSong.getTitle(),
                        "songId", currentSong.getId());
            } else if (state.getState() == PlaybackStateCompat.STATE_ERROR ||
                    state.getState() == PlaybackStateCompat.STATE_PAUSED ||
                    state.getState() == PlaybackStateCompat.STATE_STOPPED) {
                analyticsUtils.trackEvent("playbackFinished", "Discovery",
                        "songName", currentSong.getTitle(),
                        "songId", currentSong.getId());
            }
        }
    }

    public void playSong(Song song) {
        // currentSong changes at once, but audio starts only when the presenter reports back
        // through onQueueSaved.
        currentSong = song;
        presenter.saveQueue(song);
    }

    @Override
    public void onQueueSaved(Song song) {
        // Playback is started only when the host is an AudioBindActivity; other hosts just get
        // currentSong updated.
        if (getActivity() instanceof AudioBindActivity) {
            ((AudioBindActivity) getActivity()).playSong(song);
        }
    }

    @Override
    public void onAuthorClicked(Song song) {
        // Opens the artist of the clicked card by slug, not the artist of currentSong.
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.ARTIST_CLICK.eventMap("Discovery", song.getArtist().getSlug()));
        pushNavigationFragment(ArtistDetailsFragment.newInstance(song.getArtist().getSlug(), true));
    }

    @Override
    public void onAddClicked(Song song) {
        // The event names currentSong, while the playlist screen gets the clicked song.
        analyticsUtils.trackEvent("addToPlaylistPressed", "Discovery",
                "songName", currentSong.getTitle(),
                "songId", currentSong.getId());
        AddToPlaylistActivity.startActivityForResult(getActivity(), "Discovery", song);
    }

    @Override
    public void onShareClicked(Song song) {
        analyticsUtils.trackEvent("sharePressed", "Discovery",
                "songName", currentSong.getTitle(),
                "songId", currentSong.getId());
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.OPEN_SHARE_BOX.eventMap("Discovery", song.getSlug(), "song"));
        // The share text is built from two string resources, and the link from the song slug.
        String body = getString(R.string.share_body, getString(R.string.share_song));
        Shelly.share(getContext()).url(getString(R.string.song_share_url, song.getSlug())).text(body).send();
    }

    @Override
    public void onDetailsClicked(Song song) {
        analyticsUtils.trackEvent("detailsPressed", "Discovery",
                "songName", currentSong.getTitle(),
                "songId", currentSong.getId());
        pushNavigationFragment(SongDetailsFragment.newInstance(song, true));
    }

    @OnClick(R.id.button_skip)
    public void onSkipButtonClicked() {
        // Logs the button press, then flags it so onViewSwipedToLeft skips its swipeSkip event.
        if (currentSong != null) {
            analyticsUtils.trackEvent("skipButtonPressed", "Discovery",
                    "songName", currentSong.getTitle(),
                    "songId", currentSong.getId());
        }
        wasButtonAction = true;
        swipeStack.swipeTopViewToLeft();
    }

    @OnClick(R.id.button_like)
    public void onLikeButtonClicked() {
        // Works the same way as the skip button, but swipes right, so onViewSwipedToRight
        // favourites the card.
        if (currentSong != null) {
            analyticsUtils.trackEvent("likeButtonPressed", "Discovery",
                    "songName", currentSong.getTitle(),
                    "songId", currentSong.getId());
        }
        wasButtonAction = true;
        swipeStack.swipeTopViewToRight();
    }

    /**
     * Zero-based index of the next fallback page, set in initSongs and incremented on each
     * request.
     */
    private int fallbackPage;

    private void fetchFallbackSongs() {
        SearchRequest request = SearchRequest.copyOf(fallbackRequest);

        // With limit 20 and fallbackPage 2, the offset is 40, and the next call asks for offset
        // 60.
        request.setOffset(fallbackPage * request.getLimit());
        // Incremented before the response arrives, so back-to-back calls request successive pages
        // rather than repeating one.
        fallbackPage++;

        presenter.fallbackFetchSongs(request);
    }

    @Override
    public void onSongsReceived(List<Song> items) {
        // An empty batch keeps the loader showing and moves on to the popular-songs fallback.
        if (items.isEmpty()) {
            fetchFallbackSongs();
        } else {
            // Checked before setItems, since the adapter is no longer empty afterwards; only the
            // first filled batch runs the intro and starts playback.
            boolean shouldAnimate = adapter.isEmpty();

            adapter.setItems(items);

            if(shouldAnimate) {
                setupIntroAnimation();
                // Plays the card the stack currently shows on top.
                playSong(adapter.getItem(swipeStack.getCurrentPosition()));
            }
        }
    }

    @Override
    public void onSongAddedToFavourites(Song song) {
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.ADD_TO_FAVORITE.eventMap("Discovery", song.getSlug(), "song"));
    }

    @Override
    public void onFallbackSongsReceived(List<Song> items) {
        // As for onSongsReceived, only the first non-empty batch starts the intro and playback.
        boolean shouldAnimate = adapter.isEmpty() && !items.isEmpty();

        // An empty batch into an empty adapter changes nothing, and no further fetch is started
        // from here, so the loader stays showing.
        adapter.addItems(items);

        if (shouldAnimate) {
            setupIntroAnimation();
            playSong(adapter.getItem(swipeStack.getCurrentPosition()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches after the superclass teardown, so the presenter stops calling back into this
        // fragment.
        presenter.detachView();
    }
}
