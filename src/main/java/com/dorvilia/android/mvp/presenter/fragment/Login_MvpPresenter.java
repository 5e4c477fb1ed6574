/*
 * Checks the email and password locally before any network call, then sends a login request. The
 * outcome goes to the view either as a string resource describing the failure or as the email and
 * user id on success. Nothing runs on attach; work starts only when the view calls login.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import android.util.Patterns;

import com.mivirex.toolkit.utils.TextUtils;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.remote.api.ApiProvider;
import com.dorvilia.android.data.remote.api.request.LoginRequest;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.Login_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

import timber.log.Timber;

public class Login_MvpPresenter extends Mvp.BasePresenter<Login_MvpView> {

    private final DataManager dataManager;
    private final RxManager rxManager;

    @Inject
    public Login_MvpPresenter(DataManager dataManager, RxManager rxManager) {
        this.dataManager = dataManager;
        this.rxManager = rxManager;
    }

    @Override
    protected void onPostAttach(Login_MvpView mvpView) {
        rxManager.onAttached();
    }

    @Override
    protected void onPreDetach() {
        rxManager.onDetached();
    }

    /**
     * Checks run in order and stop at the first failure. For example, an empty email together with
     * an empty password reports only login_err_empty_email, and no request is sent.
     */
    public void login(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            getMvpView().loginFailure(R.string.login_err_empty_email);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getMvpView().loginFailure(R.string.login_err_invalid_email);
        } else if (TextUtils.isEmpty(password)) {
            getMvpView().loginFailure(R.string.login_err_empty_password);
        } else {
            rxManager.manage(dataManager.get(DataManager.Remote.LOGIN,
                                             new LoginRequest(email, password))
                    .doOnError(throwable -> {
                        // An API error with code 401 maps to the invalid-credentials message. Any
                        // other API code, such as 500, and any other throwable, such as a network
                        // failure, fall back to login_failed.
                        if (throwable instanceof ApiProvider.ApiException) {
                            if (((ApiProvider.ApiException) throwable).errorCode == 401) {
                                getMvpView().loginFailure(R.string.login_err_invalid_credentials);
                            } else {
                                getMvpView().loginFailure(R.string.login_failed);
                            }
                        } else {
                            getMvpView().loginFailure(R.string.login_failed);
                        }
                        // The error is logged after the view has been told, and doOnError does not
                        // stop it reaching the subscriber.
                        Timber.d(throwable.getMessage());
                    })
                    .subscribe(SafeOnNext.with(response -> getMvpView().loginSuccess(email, response.getUser().getId())))
            );
        }
    }
}
