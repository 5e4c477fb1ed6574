/*
 * Shows the signed-in email and sends the user back to the splash screen after logout.
 * onCreateFragmentView injects the fields, inflates and binds the layout, fills the email from
 * stored auth data and attaches itself to the presenter. onDestroyView detaches it. A logout tap
 * logs an analytics event and asks the presenter to log out, and the presenter answers through
 * onLoggedOut, which logs out the hosting activity and starts the splash activity.
 */
package com.dorvilia.android.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivirex.toolkit.config.PushBackConfig;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.dorvilia.android.activity.AudioBindActivity;
import com.dorvilia.android.activity.SplashActivity;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.fragment.AdjustableBottomPaddingFragment;
import com.dorvilia.android.mvp.presenter.fragment.Settings_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Settings_MvpView;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

/**
 * Profile tab: shows the signed-in account and logs out. Logging out clears the stored session,
 * the queue and the database, ends the playback session and starts the app again from the splash.
 */
public class SettingsFragment extends AdjustableBottomPaddingFragment implements Settings_MvpView {

    @Inject
    Settings_MvpPresenter presenter;

    @Inject
    PreferencesProvider preferencesProvider;

    @BindView(R.id.text_email)
    FontTextView emailText;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        // Push-back is disabled and the home icon is hidden, since this screen is the root of its
        // tab.
        return PushNavigationFragmentConfig
                .with(context.getString(R.string.settings_title))
                .configurePushBack(PushBackConfig.with().disabled())
                .hasHomeIconHidden()
                .build();
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before the email lookup and attachView, because both fields are null until
        // injection.
        getFragmentComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        // Runs every time the view is recreated, so the email reflects the auth data stored at
        // that moment.
        emailText.setText(preferencesProvider.getAuthData().getEmail());

        // Attached only after the views are bound, so a callback such as onLoggedOut finds the
        // view ready.
        presenter.attachView(this);

        analyticsUtils.trackScreen(getActivity(), title());

        return view;
    }

    @Override
    public String title() {
        return "Profile";
    }

    @Override
    protected int adjustablePaddingView() {
        return R.id.layout_content;
    }

    @OnClick(R.id.button_logout)
    public void onLogoutClicked() {
        // The user id is read before the presenter's logout, while the stored session still holds
        // it.
        analyticsUtils.trackEvent("logoutPressed", title(), "userId", preferencesProvider.getUserId());
        presenter.logout();
    }

    /**
     * Casts the host to AudioBindActivity, so this fragment must be hosted by one; any other
     * activity throws ClassCastException here.
     */
    @Override
    public void onLoggedOut() {
        ((AudioBindActivity) getActivity()).logout();

        // Started only after the activity-level logout has run.
        SplashActivity.startActivity(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateFragmentView.
        presenter.detachView();
    }
}
