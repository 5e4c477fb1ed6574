/*
 * The login view: success carries the email and user id, and failure carries a string resource id
 * for the message.
 */
package com.dorvilia.android.mvp.view.fragment;

import android.support.annotation.StringRes;

import com.dorvilia.android.mvp.Mvp;

public interface Login_MvpView extends Mvp.View {

    void loginSuccess(String email, long userId);

    void loginFailure(@StringRes int messageId);
}
