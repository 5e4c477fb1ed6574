/*
 * A view told through one of two callbacks whether a user is logged in.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.mvp.Mvp;

public interface Intro_MvpView extends Mvp.View {

    void onLoggedIn();

    void onNotLoggedIn();
}
