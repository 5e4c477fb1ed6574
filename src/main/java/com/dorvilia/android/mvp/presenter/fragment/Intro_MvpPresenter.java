/*
 * When a view attaches, checks whether the user is still logged in. It reads the stored auth data
 * and uses its refresh token and user id to request a remote token refresh. A successful refresh
 * calls onLoggedIn on the view. A failure at either the local or the remote step calls
 * onNotLoggedIn.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.Intro_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import javax.inject.Inject;

import timber.log.Timber;

public class Intro_MvpPresenter extends Mvp.BasePresenter<Intro_MvpView> {

    private final DataManager dataManager;
    private final RxManager rxManager;

    @Inject
    public Intro_MvpPresenter(DataManager dataManager, RxManager rxManager) {
        this.dataManager = dataManager;
        this.rxManager = rxManager;
    }

    @Override
    protected void onPostAttach(Intro_MvpView mvpView) {
        rxManager.onAttached();
        checkLoggedIn();
    }

    public void checkLoggedIn() {
        rxManager.manage(dataManager.get(DataManager.Local.AUTH_DATA)
                .first()
                .flatMap(data -> dataManager.get(DataManager.Remote.REFRESH_TOKEN,
                                                new RefreshTokenRequest(data.getRefreshToken(),
                                                                        data.getUserId())))
                .doOnError(throwable -> {
                    Timber.d(throwable.getMessage());
                    getMvpView().onNotLoggedIn();
                })
                .subscribe(SafeOnNext.with(response -> getMvpView().onLoggedIn()))
        );
    }

    @Override
    protected void onPreDetach() {
        rxManager.onDetached();
    }
}
