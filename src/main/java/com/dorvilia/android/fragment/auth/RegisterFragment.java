/*
 * Shows a sign-up screen with email, password and repeated password fields, and passes the input
 * to an injected presenter. The presenter answers through registerSuccess or one of two
 * registerFailure overloads. onCreateFragmentView injects, binds the views, creates the alert
 * Handler and attaches the presenter; onDestroyView detaches it and unbinds. During a request the
 * loader replaces the sign-up button. A failure brings the button back and fades in an alert that
 * hides after four seconds or when tapped. A login link asks a LoginActivity host to switch
 * screens.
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
import com.dorvilia.android.mvp.presenter.fragment.Register_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Register_MvpView;
import com.dorvilia.android.view.FontEditText;
import com.dorvilia.android.view.FontTextView;
import com.dorvilia.android.view.Loader;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

public class RegisterFragment extends BaseFragment implements Register_MvpView {

    /**
     * Argument key for whether the toolbar shows its home (back) icon; only initConfig reads it.
     */
    private static final String KEY_SHOW_BACK = ".RegisterFragment.KEY_SHOW_BACK";

    @Inject
    protected Register_MvpPresenter presenter;

    @BindView(R.id.edit_email)
    FontEditText emailEdit;

    @BindView(R.id.edit_password)
    FontEditText passwordEdit;

    @BindView(R.id.edit_repeat_password)
    FontEditText repeatPasswordEdit;

    @BindView(R.id.text_alert)
    FontTextView alertText;

    @BindView(R.id.button_sign_up)
    Button registerButton;

    @BindView(R.id.loader)
    Loader loader;
    
    /**
     * Posts the delayed hideAlert on the main thread; showAlert and onPause clear its queue.
     */
    private Handler alertTextHandler;

    private Unbinder unbinder;

    /**
     * The flag is kept in the arguments bundle, so it survives when the fragment is recreated.
     */
    public static RegisterFragment newInstance(boolean showBack) {
        RegisterFragment registerFragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_BACK, showBack);
        registerFragment.setArguments(args);
        return registerFragment;
    }

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        PushNavigationFragmentConfig config = PushNavigationFragmentConfig
                .with(context.getString(R.string.register_title))
                .toolbarColor(ContextCompat.getColor(context, android.R.color.black))
                .build();
        // newInstance(true) gives hasHomeIconHidden false and the icon shows; a missing key
        // defaults to false and hides it.
        config.hasHomeIconHidden = !getArguments().getBoolean(KEY_SHOW_BACK, false);
        return config;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before attachView, because presenter is null until injected.
        getFragmentComponent().inject(this);
        View layout = inflater.inflate(R.layout.fragment_register, container, false);
        unbinder = ButterKnife.bind(this, layout);
        alertTextHandler = new Handler();

        setupViews();

        // Attached after binding, so any presenter callback that touches the views finds them
        // bound.
        presenter.attachView(this);

        analyticsUtils.trackScreen(getActivity(), "Signup");

        return layout;
    }

    @Override
    public String title() {
        return "Signup";
    }

    private void setupViews() {
    }

    @OnClick(R.id.button_sign_up)
    public void onSignUpClicked() {
        analyticsUtils.trackEvent("signupPressed", "Signup");
        // Hiding the button while the loader shows prevents a second request while one is running;
        // showAlert reverses this.
        loader.showLoader();
        registerButton.setVisibility(View.GONE);
        // Only the email is trimmed. Both passwords reach the presenter exactly as typed, so a
        // trailing space counts.
        presenter.register(emailEdit.getText().toString().trim(),
                passwordEdit.getText().toString(), repeatPasswordEdit.getText().toString());
        KeyboardUtils.hide(emailEdit);
        KeyboardUtils.hide(passwordEdit);
        KeyboardUtils.hide(repeatPasswordEdit);
    }

    @OnClick(R.id.button_login)
    public void onLoginClicked() {
        // The event is logged only when the host is a LoginActivity; in any other host the tap
        // does nothing.
        if (getActivity() instanceof LoginActivity) {
            analyticsUtils.trackEvent("loginPressed", "Signup");
            ((LoginActivity) getActivity()).switchToLogin();
        }
    }

    @Override
    public void registerSuccess(String email, long userId) {
        analyticsUtils.trackEvent("signupSuccess", "Signup",
                "userId", userId);
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.LOGIN.eventMap(email, "Mobile signupScreen"));
        // The loader stays shown, because the user moves on to HomeActivity.
        HomeActivity.startActivity(getActivity());
    }

    @Override
    public void registerFailure(@StringRes int messageId) {
        // The resource overload resolves its text with getString, so both failure paths share
        // showAlert.
        showAlert(getString(messageId));
    }

    @Override
    public void registerFailure(String message) {
        showAlert(message);
    }

    /**
     * Restores the sign-up button, fades the alert in over 300 ms and posts hideAlert at 4000 ms,
     * so the alert is gone near 4.3 s.
     */
    private void showAlert(String message) {
        loader.hideLoader();
        registerButton.setVisibility(View.VISIBLE);
        // Drops an earlier pending hide, so a new message stays for the full four seconds.
        alertTextHandler.removeCallbacksAndMessages(null);
        alertText.setText(message);
        // Stops a running fade-out. setListener(null) below clears that fade-out's end listener,
        // which the view's animator keeps and which would otherwise set the alert GONE after the
        // fade-in.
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
     * Fades the alert out over 300 ms and then sets it GONE. The null checks cover a tap or an
     * animation end after unbind has nulled alertText.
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
        // Clears the pending hide and hides the alert at once, so it does not reappear half-faded
        // on resume.
        alertTextHandler.removeCallbacksAndMessages(null);
        alertText.setAlpha(0.0f);
        alertText.setVisibility(View.GONE);
    }

    @Override
    public void onBackOnTop() {
        super.onBackOnTop();
        // Records the screen again here, because onCreateFragmentView records it only when the
        // view is built.
        analyticsUtils.trackScreen(getActivity(), "Signup");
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
