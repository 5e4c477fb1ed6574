/*
 * The register view. Success carries the email and user id, and failure comes either as a string
 * resource id or as a plain message.
 */
package com.dorvilia.android.mvp.view.fragment;

import android.support.annotation.StringRes;

import com.dorvilia.android.mvp.Mvp;

public interface Register_MvpView extends Mvp.View {

    void registerSuccess(String email, long userId);

    void registerFailure(@StringRes int messageId);

    void registerFailure(String message);
}
