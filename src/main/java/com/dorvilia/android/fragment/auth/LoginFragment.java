/*
 * Shows an email and password login screen and passes the trimmed input to an injected presenter,
 * which answers through loginSuccess or loginFailure. Building the view runs four steps in this
 * order: inject, bind the views, create the alert Handler, attach the presenter. onDestroyView
 * detaches the presenter and then unbinds. While a request runs, the loader takes the login
 * button's place. A failure brings the button back and fades in an alert that hides itself after
 * four seconds or when tapped. Analytics calls record the screen and each button press.
 */
package com.dorvilia.android.fragment.auth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.utils.KeyboardUtils;
import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.activity.LoginActivity;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.fragment.BaseFragment;
import com.dorvilia.android.mvp.presenter.fragment.Login_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Login_MvpView;
import com.dorvilia.android.utils.Intents;
import com.dorvilia.android.view.FontEditText;
import com.dorvilia.android.view.FontTextView;
import com.dorvilia.android.view.Loader;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment implements Login_MvpView {

    /**
     * Argument key for whether the toolbar shows its home (back) icon; only initConfig reads it.
     */
    private static final String KEY_SHOW_BACK = ".LoginFragment.KEY_SHOW_BACK";

    @Inject
    Login_MvpPresenter presenter;

    @BindView(R.id.edit_email)
    FontEditText emailEdit;

    @BindView(R.id.edit_password)
    FontEditText passwordEdit;

    @BindView(R.id.text_alert)
    FontTextView alertText;

    @BindView(R.id.button_login)
    Button loginButton;

    @BindView(R.id.loader)
    Loader loader;
    
    /**
     * Runs the delayed hideAlert. It is created in onCreateFragmentView, so it posts to the main
     * thread's queue; showAlert and onPause clear it.
     */
    private Handler alertTextHandler;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which sets every bound view
     * field back to null.
     */
    private Unbinder unbinder;

    /**
     * The flag is stored in the arguments bundle, so it survives when the fragment is recreated; a
     * constructor parameter would not.
     */
    public static LoginFragment newInstance(boolean showBack) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_BACK, showBack);
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        PushNavigationFragmentConfig config = PushNavigationFragmentConfig
                .with(context.getString(R.string.login_title))
                .toolbarColor(ContextCompat.getColor(context, android.R.color.black))
                .build();
        // Inverts the flag: newInstance(true) gives hasHomeIconHidden false, so the icon shows. A
        // missing key defaults to false, which hides it.
        config.hasHomeIconHidden = !getArguments().getBoolean(KEY_SHOW_BACK, false);
        return config;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, because presenter stays null until then and attachView below
        // would fail.
        getFragmentComponent().inject(this);
        View layout = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding fills the view fields and wires the click handlers that use them.
        unbinder = ButterKnife.bind(this, layout);
        alertTextHandler = new Handler();

        setupViews();

        // Attached after binding, so any presenter callback that touches the views finds them
        // bound.
        presenter.attachView(this);

        analyticsUtils.trackScreen(getActivity(), "Login");

        return layout;
    }

    @Override
    public String title() {
        return "Login";
    }

    private void setupViews() {
    }

    @OnClick(R.id.button_forgot)
    public void onForgotPasswordClicked() {
        analyticsUtils.trackEvent("forgotPressed", "Login");
        Intents.showUrl(getActivity(), R.string.url_forgot_password);
    }

    @OnClick(R.id.button_login)
    public void onLoginClicked() {
        analyticsUtils.trackEvent("loginPressed", "Login");
        // Swapping the button for the loader prevents a second request while one is running;
        // showAlert undoes the swap on failure.
        loader.showLoader();
        loginButton.setVisibility(View.GONE);
        // Both fields are trimmed, so leading or trailing spaces in the password are dropped as
        // well.
        presenter.login(emailEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
        KeyboardUtils.hide(emailEdit);
        KeyboardUtils.hide(passwordEdit);
    }

    @OnClick(R.id.button_sign_up)
    public void onSignupClicked() {
        analyticsUtils.trackEvent("signupPressed", "Login");
        // Only a LoginActivity host can switch to registration; in any other host the tap only
        // logs the event.
        if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).switchToRegister();
        }
    }

    @Override
    public void loginSuccess(String email, long userId) {
        analyticsUtils.trackEvent("loginSuccess", "Login",
                "userId", userId);
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.LOGIN.eventMap(email, "Mobile loginScreen"));
        KeyboardUtils.hide(emailEdit);
        KeyboardUtils.hide(passwordEdit);
        // The loader stays shown and the button hidden here, because the user moves on to
        // HomeActivity.
        HomeActivity.startActivity(getActivity());
    }

    @Override
    public void loginFailure(@StringRes int messageId) {
        showAlert(messageId);
    }

    /**
     * Restores the login controls, fades the alert in over 300 ms and schedules hideAlert at 4000
     * ms. The fade-out therefore starts at about 4 s and the alert is gone near 4.3 s.
     */
    private void showAlert(@StringRes int messageId) {
        loader.hideLoader();
        loginButton.setVisibility(View.VISIBLE);
        // Drops a pending hide left by an earlier alert, so a new message gets its full four
        // seconds.
        alertTextHandler.removeCallbacksAndMessages(null);
        alertText.setText(messageId);
        // Stops a running fade-out. The setListener(null) below also clears that fade-out's end
        // listener; the view's animator keeps it, and it would otherwise set the alert GONE right
        // after the fade-in.
        alertText.animate().cancel();
        alertText.setVisibility(View.VISIBLE);
        alertText.animate().alpha(1.0f).setDuration(300).setListener(null).start();
        alertTextHandler.postDelayed(this::hideAlert, 4000);
    }

    @OnClick(R.id.text_alert)
    public void onAlertTextClicked() {
        hideAlert();
    }

    /**
     * Fades the alert out over 300 ms and then sets it GONE. The null checks cover calls after
     * unbind, which nulls alertText; both a tap and the end listener can arrive that late.
     */
    final void hideAlert() {
        if (alertText != null) {
            alertText.animate().cancel();
            alertText.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (alertText != null) {
                        alertText.setVisibility(View.GONE);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending hide and hides the alert at once, so it is not on screen half-faded
        // when the fragment resumes.
        alertTextHandler.removeCallbacksAndMessages(null);
        alertText.setAlpha(0.0f);
        alertText.setVisibility(View.GONE);
    }

    @Override
    public void onBackOnTop() {
        super.onBackOnTop();
        // Records the screen again here, because onCreateFragmentView records it only when the
        // view is built.
        analyticsUtils.trackScreen(getActivity(), "Login");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches before unbinding, so the presenter no longer holds this view once its fields
        // are nulled.
        presenter.detachView();
        unbinder.unbind();
    }
}
