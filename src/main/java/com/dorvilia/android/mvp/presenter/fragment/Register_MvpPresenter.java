/*
 * Checks a registration form and, if every check passes, sends a register request through the
 * DataManager and reports the result to the attached view. The RxManager is told of attach in
 * onPostAttach and of detach in onPreDetach, and the subscription made in register is handed to
 * it. Every branch of register talks to the view through getMvpView(), so it is meant to run while
 * a view is attached.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import android.util.Patterns;

import com.mivirex.toolkit.utils.TextUtils;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.remote.api.ApiProvider;
import com.dorvilia.android.data.remote.api.request.RegisterRequest;
import com.dorvilia.android.data.remote.api.response.LoginResponse;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.Register_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

import rx.Observable;
import timber.log.Timber;

public class Register_MvpPresenter extends Mvp.BasePresenter<Register_MvpView> {

    private final DataManager dataManager;
    private final RxManager rxManager;

    @Inject
    public Register_MvpPresenter(DataManager dataManager, RxManager rxManager) {
        this.dataManager = dataManager;
        this.rxManager = rxManager;
    }

    @Override
    protected void onPostAttach(Register_MvpView view) {
        rxManager.onAttached();
    }

    @Override
    protected void onPreDetach() {
        rxManager.onDetached();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so each call reports at most
     * one error; for example, an empty email with mismatched passwords gives only the empty-email
     * message.
     */
    public void register(String email, String password, String repeatPassword) {
        //perform validation
        if (TextUtils.isEmpty(email)) {
            getMvpView().registerFailure(R.string.login_err_empty_email);
            return;
        }
        // The email must match Android's built-in email pattern, so a non-empty value such as
        // "abc" fails here.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getMvpView().registerFailure(R.string.login_err_invalid_email);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            getMvpView().registerFailure(R.string.login_err_empty_password);
            return;
        }

        if (TextUtils.isEmpty(repeatPassword)) {
            getMvpView().registerFailure(R.string.register_err_empty_repeat_password);
            return;
        }

        // The comparison uses exact equals, so passwords that differ only in letter case or a
        // trailing space are rejected.
        if (!password.equals(repeatPassword)) {
            getMvpView().registerFailure(R.string.register_err_password_doesnt_match);
            return;
        }

        //validation ok, perform registration
        final Observable<LoginResponse> register = dataManager.get(DataManager.Remote.REGISTER, new RegisterRequest(email, password, repeatPassword));
        // The error handler only reports and logs: an ApiException shows the server's message
        // text, and any other failure shows the generic register_failed string.
        rxManager.manage(register
                .doOnError(throwable -> {
                    if (throwable instanceof ApiProvider.ApiException) {
                        getMvpView().registerFailure(throwable.getMessage());
                    } else {
                        getMvpView().registerFailure(R.string.register_failed);
                    }
                    Timber.d(throwable.getMessage());
                })
                .subscribe(SafeOnNext.with(response -> getMvpView().registerSuccess(email, response.getUser().getId()))));
    }
}
