package com.dorvilia.android.fragment.details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilia.android.adapter.song.SongAdapter;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.fragment.BaseSongListFragment;
import com.dorvilia.android.fragment.search.SearchResultsFragment;
import com.dorvilia.android.fragment.search.SongListFragment;
import com.dorvilia.android.mvp.presenter.fragment.BaseSongList_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.SongDetails_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.SongDetails_MvpView;
import com.shutterstock.dorvilia.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Details of one song: a header with its actions, the description, the expandable tag sections and
 * the related songs, which share the song's genres. In limited mode (from discovery) only the
 * header, the description and the tags are shown, tag clicks are ignored and no related songs are
 * fetched.
 */
public class SongDetailsFragment extends BaseSongListFragment implements SongDetails_MvpView, SongAdapter.Listener {

    private static final String ARG_SONG = "com.dorvilia.android.fragment.details.SongDetailsFragment.ARG_SONG";
    private static final String ARG_LIMITED_MODE = "com.dorvilia.android.fragment.details.SongDetailsFragment.ARG_LIMITED_MODE";

    @Inject
    SongDetails_MvpPresenter presenter;

    private Song song;
    private boolean limitedMode;
    /**
     * Distance the list has scrolled down, for the header's parallax.
     */
    private int scrolled;

    /**
     * Factory method that creates an instance of SongDetailsFragment
     *
     * @param limitedMode true when shown from discovery
     * @return Fragment ready to be attached to the fragment container
     */
    public static SongDetailsFragment newInstance(Song song, boolean limitedMode) {
        final SongDetailsFragment fragment = new SongDetailsFragment();

        // No search request is stored: the related songs are requested once the details have
        // given the song's genres.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, song.getTitle());
        args.putSerializable(ARG_SONG, song);
        args.putBoolean(ARG_LIMITED_MODE, limitedMode);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, because super attaches the presenter to this view. The song
        // and the mode are read before super, because setupRecycler needs them.
        getFragmentComponent().inject(this);

        song = (Song) getArguments().getSerializable(ARG_SONG);
        limitedMode = getArguments().getBoolean(ARG_LIMITED_MODE);

        analyticsUtils.trackScreen(getActivity(), title());

        View view = super.onCreateFragmentView(inflater, container, savedInstanceState);

        presenter.fetchSongDetails(song.getId());

        return view;
    }

    @Override
    protected void setupRecycler() {
        adapter = new SongAdapter(getApplicationContext(), this, limitedMode);
        // The song given is shown until its details arrive.
        ((SongAdapter) adapter).setSongDetails(song);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);

        scrolled = 0;
        RecyclerView list = (RecyclerView) recycler.findViewById(R.id.recycler_view);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolled += dy;
                // The header expects the offset as zero or negative.
                ((SongAdapter) adapter).updateScroll(-scrolled);
            }
        });
    }

    @Override
    protected BaseSongList_MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String title() {
        return "Song details";
    }

    /**
     * Before the details arrive, and in limited mode, there is no request, so a refresh only stops
     * the indicator. The song itself is left out of the page it came in, so a page can show one
     * song fewer than it took: the next page starts at the next whole page (after 19 shown, at 20).
     */
    @Override
    protected void loadItems(int offset, int limit) {
        if (getSearchRequest() != null) {
            int pageSize = getSearchRequest().getLimit();
            SearchRequest loadPageRequest = SearchRequest.copyOf(getSearchRequest());
            loadPageRequest.setOffset((adapter.getSongCount() + pageSize - 1) / pageSize * pageSize);
            presenter.fetchSongs(loadPageRequest);
        } else {
            recycler.setRefreshing(false);
        }
    }

    /**
     * The shown song is not among the related songs, so it is queued first when it is played from
     * the header.
     */
    @Override
    public void setSongQueue(Song defaultSong) {
        List<Song> songs = new ArrayList<>(getSongs());
        if (defaultSong.getId() == song.getId()) {
            songs.add(0, defaultSong);
        }
        presenter.saveQueue(songs, defaultSong, songQueueInfo);
    }

    @Override
    public void onSongDetailsReceived(Song song) {
        this.song = song;
        ((SongAdapter) adapter).setSongDetails(song);

        if (!limitedMode) {
            songQueueInfo.setSearchRequest(SearchRequest.searchSuggestedSongs(song.getGenres()));
            presenter.fetchSongs(getSearchRequest());
        }
    }

    @Override
    public void onExpand(String type, int index, boolean expanded) {
        analyticsUtils.trackEvent(expanded ? "tagsExpanded" : "tagsCollapsed", title(), "type", type);
    }

    @Override
    public void onGenreClicked(String name, String slug) {
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.GENRE_CLICK.eventMap(title(), slug));
        pushNavigationFragment(SongListFragment.newInstance(name, SearchRequest.searchSongByGenreRequest(slug)));
    }

    @Override
    public void onMoodClicked(String name, String slug) {
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.MOOD_CLICK.eventMap(title(), slug));
        pushNavigationFragment(SongListFragment.newInstance(name, SearchRequest.searchSongByMoodRequest(slug)));
    }

    /**
     * Instruments have no filter of their own in the search, so their name is searched for.
     */
    @Override
    public void onInstrumentClicked(String name, String slug) {
        pushNavigationFragment(SearchResultsFragment.newInstance(name, SearchRequest.searchSongByQuery(name)));
    }

    @Override
    public void onTagClicked(String tag) {
        pushNavigationFragment(SearchResultsFragment.newInstance(tag, SearchRequest.searchSongByQuery(tag)));
    }

    @Override
    public void onBackOnTop() {
        super.onBackOnTop();
        analyticsUtils.trackScreen(getActivity(), title());
    }
}
