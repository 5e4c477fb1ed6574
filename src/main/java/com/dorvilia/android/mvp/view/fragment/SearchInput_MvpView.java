package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.data.remote.api.response.SearchResponse;
import com.dorvilia.android.mvp.Mvp;

public interface SearchInput_MvpView extends Mvp.View {

    /**
     * results is null when the request failed.
     */
    void onAutocompleteResultsReceived(String userQuery, SearchResponse results);
}
