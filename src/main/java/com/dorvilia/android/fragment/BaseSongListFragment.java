/*
 * Shows a paged, refreshable list of songs fetched through a presenter, and highlights the row of
 * the song that is playing. onCreateFragmentView inflates and binds the view and then attaches the
 * fragment to the presenter. onResume asks the hosting audio activity for playback data and
 * fetches the first page only when the adapter is empty, while loadItems fetches later pages
 * starting from the current song count. Presenter callbacks deliver songs, totals and favourite
 * results; adapter click callbacks log analytics and then navigate, share or start playback.
 * songQueueInfo holds the search request and total count that paging, the toolbar and the saved
 * queue all use.
 */
package com.dorvilia.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.zaltenia.shelly.Shelly;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivirex.toolkit.config.PushBackConfig;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.recycler.PushNavigationRecyclerView;
import com.mivirex.toolkit.recycler.RefreshableAdapter;
import com.dorvilia.android.activity.AddToPlaylistActivity;
import com.dorvilia.android.activity.AudioBindActivity;
import com.dorvilia.android.adapter.base.BaseSongListAdapter;
import com.dorvilia.android.adapter.songs.SongsAdapter;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.data.local.preferences.model.QueueInfo;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.dialog.MessageDialog;
import com.dorvilia.android.fragment.details.ArtistDetailsFragment;
import com.dorvilia.android.fragment.details.SongDetailsFragment;
import com.dorvilia.android.mvp.presenter.fragment.BaseSongList_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.SongList_MvpView;
import com.dorvilia.android.player.AudioBind;
import com.dorvilia.android.view.FontTextView;
import com.dorvilia.android.view.RefreshableRecycler;
import com.shutterstock.dorvilia.android.R;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseSongListFragment extends AdjustableBottomPaddingRecyclerFragment implements AudioBind, SongList_MvpView, BaseSongListAdapter.Listener {

    /**
     * Argument keys for the title and the search request. getTitle and getSearchRequest call
     * getArguments() without a null check, so arguments must be set before either runs.
     */
    protected static final String ARG_TITLE = "com.dorvilia.android.fragment.search.SongListFragment.ARG_TITLE";
    protected static final String ARG_SEARCH_REQUEST = "com.dorvilia.android.fragment.search.SongListFragment.ARG_SEARCH_REQUEST";

    @BindView(R.id.recycler)
    protected RefreshableRecycler recycler;
    /**
     * Marked nullable so the binding still succeeds with layouts that have no empty-text view.
     */
    @Nullable
    @BindView(R.id.text_empty)
    protected FontTextView emptyText;

    @Inject
    protected PreferencesProvider preferencesProvider;

    /**
     * Cached by getTitle; while the argument is missing it stays null and is read again on each
     * call.
     */
    protected String title;
    protected BaseSongListAdapter adapter;
    protected long currentlyPlayingId;
    /**
     * Metadata and playback state arrive through separate callbacks, so the last of each is kept
     * until both are known.
     */
    protected PlaybackStateCompat lastPlaybackState;
    protected MediaMetadataCompat lastMediaMetadata;

    /**
     * Shared by paging, the toolbar count and saveQueue; the search request is stored here once it
     * has been read.
     */
    protected QueueInfo songQueueInfo = new QueueInfo();

    protected abstract BaseSongList_MvpPresenter getPresenter();

    protected String getTitle() {
        if (title == null) {
            title = getArguments().getString(ARG_TITLE);
        }
        return title;
    }

    /**
     * Reads the argument only while no request is stored. If the argument is absent or of another
     * type, this returns null and tries again on the next call.
     */
    protected SearchRequest getSearchRequest() {
        if (songQueueInfo.getSearchRequest() == null) {
            Serializable requestSerialized = getArguments().getSerializable(ARG_SEARCH_REQUEST);
            if (requestSerialized instanceof SearchRequest) {
                songQueueInfo.setSearchRequest((SearchRequest) requestSerialized);
            }
        }

        return songQueueInfo.getSearchRequest();
    }

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        // Uses the argument title, clears the parent's options menu and disables push-back
        // navigation.
        return PushNavigationFragmentConfig.with(getTitle())
                .clearParentOptionsMenu()
                .configurePushBack(PushBackConfig.with().disabled())
                .build();
    }

    @Override
    public void onTransactionPrepared(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected int adjustablePaddingView() {
        // Bottom padding is adjusted on the recycler.
        return R.id.recycler;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refreshable_recycler, container, false);
        ButterKnife.bind(this, view);

        // The adapter and recycler are set up before the presenter is attached, so view callbacks
        // that use them find them ready.
        setupRecycler();
        getPresenter().attachView(this);

        return view;
    }

    protected void setupRecycler() {
        // Subclasses can override this to install a different adapter; this fragment is passed in
        // as the click listener.
        adapter = new SongsAdapter(getApplicationContext(), this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
    }

    @Override
    protected PushNavigationRecyclerView getRecyclerView() {
        return recycler;
    }

    @Override
    protected RefreshableAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes this fragment to the hosting activity as the target for its audio data.
        if (getActivity() instanceof AudioBindActivity) {
            ((AudioBindActivity) getActivity()).requestData(this);
        }

        // Fetches only when nothing is loaded, so songs already loaded are not fetched again when
        // the fragment resumes.
        if (adapter.getSongCount() == 0) {
            getPresenter().fetchSongs(getSearchRequest());
        }
    }

    @Override
    protected void loadItems(int offset, int limit) {
        // Copies the request so paging never changes the stored one. The offset and limit
        // parameters are not used; the page starts at the loaded count, so with 40 songs loaded
        // the offset is 40.
        SearchRequest loadPageRequest = SearchRequest.copyOf(getSearchRequest());
        loadPageRequest.setOffset(adapter.getSongCount());

        getPresenter().fetchSongs(loadPageRequest);
    }

    @Override
    public void setAudioProgress(int progressPercent) {
    }

    @Override
    public void setAudioMetadata(MediaMetadataCompat metadata) {
        Log.d("METADATA", metadata.getDescription().getMediaId());
        // Stores the metadata, then recomputes the highlighted row with the last known playback
        // state.
        lastMediaMetadata = metadata;
        updatePlaybackState();
    }

    @Override
    public void setAudioPlaybackState(PlaybackStateCompat playbackState) {
        lastPlaybackState = playbackState;
        updatePlaybackState();
    }

    @CallSuper
    protected void updatePlaybackState() {
        // Both values must be present. The media id is parsed as a long, and a non-numeric id
        // makes parseLong throw NumberFormatException.
        if (lastMediaMetadata != null && lastPlaybackState != null) {
            currentlyPlayingId = Long.parseLong(lastMediaMetadata.getDescription().getMediaId());

            // Playing highlights the song; paused or error clears the highlight with -1. Any other
            // state, such as buffering, leaves the highlight unchanged.
            if (lastPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                adapter.setCurrentlyPlayingSongId(currentlyPlayingId);
            } else if (lastPlaybackState.getState() == PlaybackStateCompat.STATE_PAUSED
                    || lastPlaybackState.getState() == PlaybackStateCompat.STATE_ERROR) {
                adapter.setCurrentlyPlayingSongId(-1L);
            }
        }
    }

    @Override
    public void onFavouriteClicked(Song song, boolean favourite) {
        // true means the user marked the song as a favourite, so it is added; false removes it.
        if (favourite) {
            analyticsUtils.trackEvent("favoritePressed", title(), "songName", song.getTitle(), "songId", song.getId(), "userId", preferencesProvider.getUserId());
            getPresenter().addFavourite(song);
        } else {
            analyticsUtils.trackEvent("unfavoritePressed", title(), "songName", song.getTitle(), "songId", song.getId(), "userId", preferencesProvider.getUserId());
            getPresenter().removeFavourite(song);
        }
    }

    @Override
    public void onAddToPlaylistClicked(Song song) {
        analyticsUtils.trackEvent("addToPlaylistPressed", title(), "songName", song.getTitle(), "songId", song.getId());
        AddToPlaylistActivity.startActivityForResult(getActivity(), "Song list", song);
    }

    /**
     * Saves every loaded song as the queue, with the tapped song as default and the shared queue
     * info. Playback itself starts from onSongQueueUpdated, not here.
     */
    public void setSongQueue(Song defaultSong) {
        getPresenter().saveQueue(
                getSongs(),
                defaultSong,
                songQueueInfo
        );
    }

    @Override
    public void onPlayPauseClicked(Song song, boolean playing) {
        if (playing) {
            if (getActivity() instanceof AudioBindActivity) {
            }

            analyticsUtils.trackEvent("playPressed", title(), "songName", song.getTitle(), "songId", song.getId());

            // Highlights the row at once, before the queue is saved.
            adapter.setCurrentlyPlayingSongId(song.getId());
            setSongQueue(song);
        } else if (getActivity() instanceof AudioBindActivity) {
            analyticsUtils.trackEvent("pausePressed", title(), "songName", song.getTitle(), "songId", song.getId());

            ((AudioBindActivity) getActivity()).pause();
        }
    }

    @Override
    public void onSongQueueUpdated(Song song) {
        if (getActivity() instanceof AudioBindActivity) {
            ((AudioBindActivity) getActivity()).playSong(song);
        }
    }

    @Override
    public void onSongTitleClicked(Song song) {
        analyticsUtils.trackEvent("songDetailsPressed", title(), "songName", song.getTitle(), "songId", song.getId());
        pushNavigationFragment(SongDetailsFragment.newInstance(song, false));
    }

    @Override
    public void onArtistClicked(Song song) {
        // Reads the song's artist without a null check, so a song with no artist fails here.
        analyticsUtils.trackEvent("artistDetailsPressed", title(),
                "songName", song.getTitle(),
                "songId", song.getId(),
                "artistName", song.getArtist().getName(),
                "artistId", song.getArtist().getId());
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.ARTIST_CLICK.eventMap(title(),
                song.getArtist().getSlug()));
        pushNavigationFragment(ArtistDetailsFragment.newInstance(song.getArtist().getSlug(), false));
    }

    @Override
    public void onShareClicked(Song song) {
        analyticsUtils.trackEvent("sharePressed", title(), "songName", song.getTitle(), "songId", song.getId());
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.OPEN_SHARE_BOX.eventMap(title(), song.getSlug(), "song"));
        // The share text comes from string resources, and the link is built from the song slug.
        final String bodyTxt = getString(R.string.share_body, getString(R.string.share_song));
        Shelly.share(getContext())
                .url(getString(R.string.song_share_url, song.getSlug()))
                .text(bodyTxt)
                .send();
    }

    @Override
    public void updateToolbar() {
        // Appends the formatted total count to the title, e.g. the title plus a subtitle showing
        // 120. The config title must be set before super.updateToolbar applies it.
        String toolbarTitle = getTitle();
        toolbarTitle += getString(R.string.search_subtitle_count, songQueueInfo.getTotalCount());

        getConfig(getContext()).title = toolbarTitle;

        super.updateToolbar();
    }

    @Override
    public void showTotalSongCount(int totalSongCount) {
        // The total is stored in both the adapter and songQueueInfo; onSongsReceived later passes
        // the stored total to onObtainedItems.
        adapter.setTotalSongCount(totalSongCount);
        songQueueInfo.setTotalCount(totalSongCount);

        updateToolbar();
    }

    @Override
    public void onSongsReceived(List<Song> songs) {
        // Set our items to the adapter.
        onObtainedItems(this, songs, songQueueInfo.getTotalCount());

        // Posted to the view's queue so triggerProcess runs after the current item update has
        // finished.
        recycler.post(() -> {
            recycler.triggerProcess();
        });
    }

    @Override
    public void onSongsFailed() {
        // Stops the refresh indicator; items already loaded stay as they are.
        recycler.setRefreshing(false);
    }

    @Override
    public void onSongAddedToFavourites(Song song) {
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.ADD_TO_FAVORITE.eventMap(title(), song.getSlug(), "song"));

        // A confirmation dialog appears only when a song is added; removal is tracked silently.
        new MessageDialog(getActivity(), R.drawable.ic_medium_check, R.string.favourite_add_lbl_message).show();
    }

    @Override
    public void onSongRemovedFromFavourites(Song song) {
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.REMOVE_FROM_FAVORITE.eventMap(title(), song.getSlug(), "song"));
    }

    @Override
    public List<Song> getSongs() {
        return adapter.getSongs();
    }

    @Override
    public void onDataRefreshed() {
        // Guards calls that arrive before setupRecycler has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSongRemoved(String songSlug) {
        // Removes the row and lowers the total by one, e.g. 50 becomes 49, then refreshes the
        // toolbar count.
        adapter.removeSong(songSlug);
        songQueueInfo.setTotalCount(songQueueInfo.getTotalCount() - 1);
        updateToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter, pairing the attachView call in onCreateFragmentView.
        getPresenter().detachView();
    }

}
