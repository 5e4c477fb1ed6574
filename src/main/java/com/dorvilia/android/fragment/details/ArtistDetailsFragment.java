package com.dorvilia.android.fragment.details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilia.android.adapter.artist.ArtistAdapter;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Artist;
import com.dorvilia.android.fragment.BaseSongListFragment;
import com.dorvilia.android.fragment.search.SongListFragment;
import com.dorvilia.android.mvp.presenter.fragment.ArtistDetails_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.BaseSongList_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.ArtistDetails_MvpView;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

/**
 * Details of one artist: a header with the description, the artist's genres and the artist's
 * songs. In limited mode (from discovery) only the header and the genres are shown and genre clicks
 * are ignored.
 */
public class ArtistDetailsFragment extends BaseSongListFragment implements ArtistDetails_MvpView, ArtistAdapter.ArtistListener {

    private static final String ARG_ARTIST_SLUG = "com.dorvilia.android.fragment.details.ArtistDetailsFragment.ARG_ARTIST_SLUG";
    private static final String ARG_LIMITED_MODE = "com.dorvilia.android.fragment.details.ArtistDetailsFragment.ARG_LIMITED_MODE";

    @Inject
    ArtistDetails_MvpPresenter presenter;

    private String artistSlug;
    private boolean limitedMode;
    /**
     * Distance the list has scrolled down, for the header's parallax.
     */
    private int scrolled;

    /**
     * Factory method that creates an instance of ArtistDetailsFragment
     *
     * @param limitedMode true when shown from discovery
     * @return Fragment ready to be attached to the fragment container
     */
    public static ArtistDetailsFragment newInstance(String artistSlug, boolean limitedMode) {
        final ArtistDetailsFragment fragment = new ArtistDetailsFragment();

        // The title stays empty until the artist's name arrives with the details.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, "");
        args.putSerializable(ARG_SEARCH_REQUEST, SearchRequest.searchArtistSongs(artistSlug));
        args.putString(ARG_ARTIST_SLUG, artistSlug);
        args.putBoolean(ARG_LIMITED_MODE, limitedMode);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, because super attaches the presenter to this view. The mode
        // is read before super, because setupRecycler needs it.
        getFragmentComponent().inject(this);

        artistSlug = getArguments().getString(ARG_ARTIST_SLUG);
        limitedMode = getArguments().getBoolean(ARG_LIMITED_MODE);

        analyticsUtils.trackScreen(getActivity(), title());

        View view = super.onCreateFragmentView(inflater, container, savedInstanceState);

        presenter.fetchArtistDetails(artistSlug);

        return view;
    }

    @Override
    protected void setupRecycler() {
        adapter = new ArtistAdapter(getApplicationContext(), this, limitedMode);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);

        scrolled = 0;
        RecyclerView list = (RecyclerView) recycler.findViewById(R.id.recycler_view);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolled += dy;
                ((ArtistAdapter) adapter).updateScroll(scrolled);
            }
        });
    }

    @Override
    protected BaseSongList_MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String title() {
        return "Artist details";
    }

    @Override
    public void onArtistDetailsReceived(Artist artist) {
        ((ArtistAdapter) adapter).setArtist(artist);

        // The name becomes the title. Limited mode shows no songs, so no count follows it there
        // and the toolbar is left as it is.
        title = artist.getName();
        if (!limitedMode) {
            updateToolbar();
        }
    }

    @Override
    public void onDetailsExpanded(boolean isExpanded) {
        analyticsUtils.trackEvent(isExpanded ? "artistDescriptionExpanded" : "artistDescriptionCollapsed", title(), "artistSlug", artistSlug);
    }

    @Override
    public void onGenreClicked(String name, String slug) {
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.GENRE_CLICK.eventMap(title(), slug));
        pushNavigationFragment(SongListFragment.newInstance(name, SearchRequest.searchSongByGenreRequest(slug)));
    }

    @Override
    public void onBackOnTop() {
        super.onBackOnTop();
        analyticsUtils.trackScreen(getActivity(), title());
    }
}
