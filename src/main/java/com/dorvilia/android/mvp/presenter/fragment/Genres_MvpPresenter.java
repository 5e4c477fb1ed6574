/*
 * Loads the genre list from the remote data source each time a view attaches, and hands it to that
 * view. Requests are passed to the RxManager, which is told about attach and detach around the
 * view's lifecycle. Failures are only logged, so the view gets no error callback.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.Genres_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import javax.inject.Inject;

import timber.log.Timber;

public class Genres_MvpPresenter extends Mvp.BasePresenter<Genres_MvpView> {

    private final DataManager dataManager;
    private final RxManager rxManager;

    @Inject
    public Genres_MvpPresenter(DataManager dataManager, RxManager rxManager) {
        this.dataManager = dataManager;
        this.rxManager = rxManager;
    }

    @Override
    protected void onPostAttach(Genres_MvpView mvpView) {
        rxManager.onAttached();
        // Runs after onAttached, so every attach, including a re-attach, starts a new request;
        // fetchGenres stays public so the view can also ask again.
        fetchGenres();
    }

    @Override
    protected void onPreDetach() {
        rxManager.onDetached();
    }

    public void fetchGenres() {
        rxManager.manage(dataManager.get(DataManager.Remote.FETCH_GENRES)
                .doOnError(throwable -> Timber.d(throwable.getMessage()))
                .subscribe(SafeOnNext.with(response -> getMvpView().onGenresReceived(response.getGenres()))));
    }
}
