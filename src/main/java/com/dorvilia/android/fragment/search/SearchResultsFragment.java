/*
 * Song list screen for search results. newInstance stores the title and the search request in the
 * fragment arguments under keys of the inherited song list. The queue type is set to search before
 * the parent builds the view, and each view creation and return to the top logs a "Search results"
 * screen.
 */
package com.dorvilia.android.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilia.android.data.local.preferences.model.QueueInfo;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Song;
import com.shutterstock.dorvilia.android.R;

import java.util.List;

/**
 * Song list fragment used to show search result songs
 */
public class SearchResultsFragment extends SongListFragment {

    /**
     * Factory method that creates an instance of SearchResultsFragment
     *
     * @return Fragment ready to be attached to the fragment container
     */
    public static SearchResultsFragment newInstance(String title, SearchRequest searchRequest) {
        final SearchResultsFragment fragment = new SearchResultsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        // putSerializable requires SearchRequest to be Serializable, so the request survives
        // fragment recreation through the arguments.
        args.putSerializable(ARG_SEARCH_REQUEST, searchRequest);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection and queue setup happen before delegating to the parent, which builds the view.
        getFragmentComponent().inject(this);

        songQueueInfo.setType(QueueInfo.TYPE_SEARCH);
        analyticsUtils.trackScreen(getActivity(), "Search results");

        return super.onCreateFragmentView(inflater, container, savedInstanceState);
    }

    @Override
    public String title() {
        return "Search results";
    }

    @Override
    public void onSongsReceived(List<Song> songs) {
        super.onSongsReceived(songs);

        // The no-results label appears only if this batch is empty and the list holds nothing.
        // When an empty batch arrives while the adapter already holds songs, the label stays
        // hidden.
        if (songs.isEmpty() && adapter.getItemCount() == 0) {
            emptyText.setText(R.string.search_lbl_no_results);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackOnTop() {
        super.onBackOnTop();
        analyticsUtils.trackScreen(getActivity(), "Search results");
    }
}
