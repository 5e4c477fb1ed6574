/*
 * Shows the discovery start screen. As soon as its view is created it asks the presenter for
 * songs, and when the start button is tapped it slides the content away and opens
 * DiscoveryActivity with whatever songs have arrived. The presenter answers through the
 * Discovery_MvpView callbacks. A null or empty first answer triggers a popular-songs fallback
 * request, whose result is passed on together with a flag. Coming back to the screen reverses the
 * exit animation, and the presenter stays attached from view creation until onDestroy.
 */
package com.dorvilia.android.fragment.discover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivirex.toolkit.config.PushBackConfig;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.dorvilia.android.activity.AudioBindActivity;
import com.dorvilia.android.activity.DiscoveryActivity;
import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.fragment.AdjustableBottomPaddingFragment;
import com.dorvilia.android.mvp.presenter.fragment.Discovery_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Discovery_MvpView;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StartDiscoveryFragment extends AdjustableBottomPaddingFragment implements Discovery_MvpView {

    @Inject
    Discovery_MvpPresenter presenter;

    @BindView(R.id.layout_content)
    LinearLayout contentLayout;

    @BindView(R.id.highlight_start)
    View startHighlight;

    @BindView(R.id.button_start_discovery)
    FontTextView startButton;

    @BindView(R.id.discovery_start_bg)
    ImageView backgroundImage;

    /**
     * Written by either song callback and null until one arrives; whatever it holds when the exit
     * slide ends is what DiscoveryActivity receives.
     */
    private ArrayList<Song> fetchedSongs;
    /**
     * Set true only by onFallbackSongsReceived and never set back to false.
     */
    private boolean fallbackUsed;

    public static StartDiscoveryFragment newInstance(){
        return new StartDiscoveryFragment();
    }

    //region Fragment

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        return PushNavigationFragmentConfig
                .with(context.getString(R.string.discovery_start_title))
                .configurePushBack(PushBackConfig.with().disabled())
                .toolbarColor(ContextCompat.getColor(context, android.R.color.transparent))
                .hasHomeIconHidden()
                .build();
    }

    @Override
    public void onTransactionPrepared(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_discovery, container, false);

        // Injection must come before attachView, since presenter is null until then. Binding must
        // come before setupViews, which uses startButton, and fetchSongs follows attachView so its
        // results have a view to reach.
        getFragmentComponent().inject(this);
        ButterKnife.bind(this, view);
        presenter.attachView(this);
        presenter.fetchSongs();
        setupViews();
        analyticsUtils.trackScreen(getActivity(), "Discovery");

        return view;
    }

    @Override
    public String title() {
        return "Start Discovery";
    }

    //endregion

    //region View

    private void setupViews() {
        // This listener only drives the highlight animation, while the click itself is handled by
        // the @OnClick method on the same button.
        startButton.setOnTouchListener((view, event) -> onStartButtonTouch(view, event));
    }

    /**
     * ACTION_DOWN fades the highlight in, and lifting, leaving or cancelling fades it out.
     * Returning false leaves the event unconsumed, so the button's click still fires.
     */
    boolean onStartButtonTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animateStartButton(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                animateStartButton(true);
                break;
        }

        return false;
    }

    private void animateStartButton(boolean reverse) {
        // Cancelling and snapping alpha to the start value makes each animation begin from a known
        // state, so a quick tap can't leave the highlight half-faded; for example, reverse=true
        // always runs from 1 to 0 over 250 ms.
        startHighlight.animate().cancel();
        startHighlight.setAlpha(reverse ? 1.f : 0.f);

        startHighlight.animate()
            .setDuration(250L)
            .alpha(reverse ? 0.f : 1.f)
            .start();
    }

    //endregion

    //region Action

    @OnClick(R.id.button_start_discovery)
    public void onStartDiscoveryButtonClicked() {
        analyticsUtils.trackEvent("startPressed", "Discovery");

        // Only a host that is an AudioBindActivity gets logout(); other hosts skip it.
        if (getActivity() instanceof AudioBindActivity) {
            ((AudioBindActivity)getActivity()).logout();
        }

        // Moves the content down by its own height, and DiscoveryActivity starts only when this
        // 150 ms slide ends.
        contentLayout.animate()
                .setDuration(150L)
                .translationY(contentLayout.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The fragment may have been detached during the slide, in which case
                        // nothing is started.
                        if (getActivity() != null) {
                            DiscoveryActivity.startActivity(getActivity(), fetchedSongs, fallbackUsed);
                        }
                    }
                })
                .setInterpolator(new AccelerateInterpolator())
                .start();

        // The background fades while moving up by a 32nd of its height, computed in integer
        // division, so a 640 px image moves up 20 px.
        backgroundImage.animate()
            .setDuration(150L)
            .alpha(0.f)
            .translationY(-backgroundImage.getHeight() / 32)
            .scaleX(1.05f)
            .scaleY(1.05f)
            .setInterpolator(new DecelerateInterpolator())
            .start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A nonzero translation means the exit slide ran or was cut short, so the user is
        // returning. A first resume sits at 0 and changes nothing, and the null check covers a
        // resume before the views are bound.
        if (contentLayout != null && contentLayout.getTranslationY() != 0.f) {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).hideInstantly();
            }

            // setListener(null) matters because the animator keeps its listener: without it, the
            // end of this slide would start DiscoveryActivity again.
            contentLayout.animate()
                    .setDuration(400L)
                    .setListener(null)
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            backgroundImage.animate()
                .setDuration(300L)
                .alpha(1.f)
                .translationY(0)
                .scaleX(1.f)
                .scaleY(1.f)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        }
    }

    //endregion

    //region Bottom padding

    @Override
    protected int adjustablePaddingView() {
        return R.id.layout_content;
    }


    //endregion

    //region Discovery_MvpView

    @Override
    public void onSongsReceived(List<Song> songs) {
        // On a null or empty result fetchedSongs is left as it was and the fallback search is
        // requested instead.
        if (songs == null || songs.isEmpty()) {
            presenter.fallbackFetchSongs(SearchRequest.searchPopularSongs(SearchRequest.POPULAR_WEEK));
            return;
        }

        // Copied into a new ArrayList, so later changes to the received list don't reach it.
        fetchedSongs = new ArrayList<>(songs);
    }

    @Override
    public void onSongAddedToFavourites(Song song) {
        //Not implemented
    }

    @Override
    public void onFallbackSongsReceived(List<Song> songs) {
        // Unlike onSongsReceived, there is no null or empty check here: an empty fallback list is
        // stored as is, and a null one throws in the ArrayList constructor.
        fetchedSongs = new ArrayList<>(songs);
        fallbackUsed = true;
    }

    @Override
    public void onQueueSaved(Song song) {}

    //endregion


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreateFragmentView; callbacks arriving in between only write
        // fields, not views.
        presenter.detachView();
    }
}
