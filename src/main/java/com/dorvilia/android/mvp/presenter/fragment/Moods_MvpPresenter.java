/*
 * Fetches the mood list from the remote data source whenever a view attaches, and delivers it to
 * that view. Subscriptions go through the RxManager, which is told about attach and detach. An
 * error is only logged, so the view receives nothing on failure.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.Moods_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import javax.inject.Inject;

import timber.log.Timber;

public class Moods_MvpPresenter extends Mvp.BasePresenter<Moods_MvpView> {

    private final DataManager dataManager;
    private final RxManager rxManager;

    @Inject
    public Moods_MvpPresenter(DataManager dataManager, RxManager rxManager) {
        this.dataManager = dataManager;
        this.rxManager = rxManager;
    }

    @Override
    protected void onPostAttach(Moods_MvpView mvpView) {
        rxManager.onAttached();
        // Called after onAttached, so each attach, including a re-attach, starts a new fetch;
        // fetchMoods is public so the view can also fetch again.
        fetchMoods();
    }

    @Override
    protected void onPreDetach() {
        rxManager.onDetached();
    }

    public void fetchMoods() {
        rxManager.manage(dataManager.get(DataManager.Remote.FETCH_MOODS)
                .doOnError(throwable -> Timber.d(throwable.getMessage()))
                .subscribe(SafeOnNext.with(response -> getMvpView().onMoodsReceived(response.getMoods()))));
    }
}
