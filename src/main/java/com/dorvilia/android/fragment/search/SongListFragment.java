package com.dorvilia.android.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.fragment.BaseSongListFragment;
import com.dorvilia.android.mvp.presenter.fragment.BaseSongList_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.SongList_MvpPresenter;

import javax.inject.Inject;

/**
 * Song list for one search request, for example the songs of a genre or a mood. The title goes to
 * the toolbar, followed by the total count once it is known.
 */
public class SongListFragment extends BaseSongListFragment {

    @Inject
    SongList_MvpPresenter presenter;

    /**
     * Factory method that creates an instance of SongListFragment
     *
     * @return Fragment ready to be attached to the fragment container
     */
    public static SongListFragment newInstance(String title, SearchRequest searchRequest) {
        final SongListFragment fragment = new SongListFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putSerializable(ARG_SEARCH_REQUEST, searchRequest);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, because super attaches the presenter to this view.
        getFragmentComponent().inject(this);

        return super.onCreateFragmentView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseSongList_MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String title() {
        return "Song list";
    }
}
