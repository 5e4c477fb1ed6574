/*
 * Runs an autocomplete search for a SearchRequest through the DataManager and passes the result,
 * tagged with the request's query text, back to the view. Subscriptions go to the RxManager, which
 * is notified of attach and detach.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.SearchResponse;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.SearchInput_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import javax.inject.Inject;

import rx.Observable;
import timber.log.Timber;

public class SearchInput_MvpPresenter extends Mvp.BasePresenter<SearchInput_MvpView> {

    private final DataManager dataManager;
    private final RxManager rxManager;

    @Inject
    public SearchInput_MvpPresenter(DataManager dataManager, RxManager rxManager) {
        this.dataManager = dataManager;
        this.rxManager = rxManager;
    }

    @Override
    protected void onPostAttach(SearchInput_MvpView view) {
        rxManager.onAttached();
    }

    /**
     * Both outcomes call onAutocompleteResultsReceived with searchRequest.getQ(). On failure the
     * error is logged and the response argument is null, so the view must cope with a null result.
     */
    public void requestAutocomplete(SearchRequest searchRequest) {
        final Observable<SearchResponse> search = dataManager.get(DataManager.Remote.SEARCH, searchRequest);
        rxManager.manage(search
                .doOnError(throwable -> {
                    Timber.d(throwable.getMessage());
                    getMvpView().onAutocompleteResultsReceived(searchRequest.getQ(), null);
                })
                .subscribe(SafeOnNext.with(response ->
                        getMvpView().onAutocompleteResultsReceived(searchRequest.getQ(), response))));
    }

    @Override
    protected void onPreDetach() {
        rxManager.onDetached();
    }

}
