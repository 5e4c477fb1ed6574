package com.dorvilia.android.fragment.favourites;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.dorvilia.android.adapter.favourites.FavouritesAdapter;
import com.dorvilia.android.data.local.preferences.model.QueueInfo;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.fragment.BaseSongListFragment;
import com.dorvilia.android.mvp.presenter.fragment.BaseSongList_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.Favourites_MvpPresenter;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

/**
 * The user's favourite songs. Un-favouriting a row removes it from the list.
 */
public class FavouritesFragment extends BaseSongListFragment {

    @Inject
    Favourites_MvpPresenter presenter;

    /**
     * Factory method that creates an instance of FavouritesFragment
     *
     * @return Fragment ready to be attached to the fragment container
     */
    public static FavouritesFragment newInstance() {
        final FavouritesFragment fragment = new FavouritesFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_SEARCH_REQUEST, SearchRequest.searchFavouriteSongs());
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection precedes super, which attaches the presenter.
        getFragmentComponent().inject(this);

        // The player pages this queue from the favourites.
        songQueueInfo.setType(QueueInfo.TYPE_FAVOURITES);
        analyticsUtils.trackScreen(getActivity(), "Favourites");

        return super.onCreateFragmentView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseSongList_MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String title() {
        return "Favourites";
    }

    /**
     * The title is a resource rather than an argument. The config is asked for before the
     * fragment is attached, so it is read with the context given here.
     */
    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        title = context.getString(R.string.home_tab_favourites);
        return super.initConfig(context);
    }

    @Override
    protected void setupRecycler() {
        adapter = new FavouritesAdapter(getApplicationContext(), this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
    }

    @Override
    public void onFavouriteClicked(Song song, boolean favourite) {
        super.onFavouriteClicked(song, favourite);

        // FavouritesAdapter has already removed the row and lowered its total. The queue info
        // keeps the same count, as the title and paging read it.
        songQueueInfo.setTotalCount(adapter.getTotalSongCount());
        updateToolbar();
    }
}
