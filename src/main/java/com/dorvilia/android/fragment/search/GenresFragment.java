package com.dorvilia.android.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.recycler.PushNavigationRecyclerView;
import com.mivirex.toolkit.recycler.RefreshableAdapter;
import com.dorvilia.android.adapter.genres.GenresAdapter;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Genre;
import com.dorvilia.android.fragment.AdjustableBottomPaddingRecyclerFragment;
import com.dorvilia.android.mvp.presenter.fragment.Genres_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Genres_MvpView;
import com.dorvilia.android.view.RefreshableRecycler;
import com.shutterstock.dorvilia.android.R;

import java.util.List;

import javax.inject.Inject;

/**
 * List of all genres. The presenter fetches them when the view attaches; pull to refresh fetches
 * them again. A genre opens the song list of that genre.
 */
public class GenresFragment extends AdjustableBottomPaddingRecyclerFragment implements Genres_MvpView, GenresAdapter.Listener {

    @BindView(R.id.recycler)
    protected RefreshableRecycler recycler;

    @Inject
    Genres_MvpPresenter presenter;

    private GenresAdapter adapter;

    public static GenresFragment newInstance() {
        return new GenresFragment();
    }

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        // The title is also the tab label when this fragment is a page of the search screen.
        return PushNavigationFragmentConfig.with(context.getString(R.string.search_lbl_category_genres))
                .build();
    }

    @Override
    protected int adjustablePaddingView() {
        return R.id.recycler;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection and binding must come before the presenter is attached, because attaching
        // starts the fetch, whose result goes to the adapter.
        getFragmentComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_refreshable_recycler, container, false);
        ButterKnife.bind(this, view);

        adapter = new GenresAdapter(getContext(), this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);

        presenter.attachView(this);

        return view;
    }

    @Override
    public String title() {
        return "Genres";
    }

    @Override
    protected PushNavigationRecyclerView getRecyclerView() {
        return recycler;
    }

    @Override
    protected RefreshableAdapter getAdapter() {
        return adapter;
    }

    /**
     * The genres come in one response, so only a refresh gets here.
     */
    @Override
    protected void loadItems(int offset, int limit) {
        presenter.fetchGenres();
    }

    @Override
    public void onGenresReceived(List<Genre> genres) {
        // The whole list is one page, so its size is the total and paging stops.
        onObtainedItems(this, genres, genres.size());
    }

    @Override
    public void onGenreClicked(Genre genre) {
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.GENRE_CLICK.eventMap(title(), genre.getSlug()));
        pushNavigationFragment(SongListFragment.newInstance(genre.getName(), SearchRequest.searchSongByGenreRequest(genre.getSlug())));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
