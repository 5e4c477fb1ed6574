/*
 * The view a settings presenter calls back once logout has completed.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.mvp.Mvp;

public interface Settings_MvpView extends Mvp.View {

    void onLoggedOut();
}
