package com.dorvilia.android.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilia.android.data.local.preferences.model.QueueInfo;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.fragment.BaseSongListFragment;
import com.dorvilia.android.mvp.presenter.fragment.BaseSongList_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.PopularSongList_MvpPresenter;

import javax.inject.Inject;

/**
 * Most popular songs within a timeframe. The queue is saved with the popular type, so the player
 * pages it with the popular search too.
 */
public class PopularSongsFragment extends BaseSongListFragment {

    @Inject
    PopularSongList_MvpPresenter presenter;

    /**
     * Factory method that creates an instance of PopularSongsFragment
     *
     * @param popularTimeframe SearchRequest.POPULAR_ALL or SearchRequest.POPULAR_WEEK
     * @return Fragment ready to be attached to the fragment container
     */
    public static PopularSongsFragment newInstance(String title, String popularTimeframe) {
        final PopularSongsFragment fragment = new PopularSongsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putSerializable(ARG_SEARCH_REQUEST, SearchRequest.searchPopularSongs(popularTimeframe));
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, because super attaches the presenter to this view.
        getFragmentComponent().inject(this);

        songQueueInfo.setType(QueueInfo.TYPE_POPULAR);

        return super.onCreateFragmentView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseSongList_MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String title() {
        return "Popular songs";
    }
}
