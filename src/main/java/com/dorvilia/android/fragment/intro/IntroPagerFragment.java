package com.dorvilia.android.fragment.intro;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivirex.toolkit.config.PushBackConfig;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.activity.LoginActivity;
import com.dorvilia.android.fragment.BaseFragment;
import com.dorvilia.android.mvp.presenter.fragment.Intro_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Intro_MvpView;
import com.dorvilia.android.view.HorizontalScrollableVideoView;
import com.dorvilia.android.view.IntroIndicator;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

/**
 * First screen of the app. While the presenter checks the stored session nothing but the
 * background shows; a signed-in user goes straight to Home, anyone else gets the intro pages over
 * the looping video, with the log in and sign up buttons.
 */
public class IntroPagerFragment extends BaseFragment implements Intro_MvpView {

    @Inject
    Intro_MvpPresenter presenter;

    @BindView(R.id.video_intro)
    HorizontalScrollableVideoView videoView;

    @BindView(R.id.layout_intro)
    View introLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    IntroIndicator indicator;

    /**
     * Set once the intro is shown, so the video is started again each time the screen resumes.
     */
    private boolean introShown;

    public static IntroPagerFragment newInstance() {
        return new IntroPagerFragment();
    }

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        return PushNavigationFragmentConfig
                .with("")
                .configurePushBack(PushBackConfig.with().disabled())
                .hasHomeIconHidden()
                .build();
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getFragmentComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_intro_pager, container, false);
        ButterKnife.bind(this, view);

        setupViews();

        // The presenter starts the session check as soon as the view is attached.
        presenter.attachView(this);

        return view;
    }

    @Override
    public String title() {
        return "Intro";
    }

    private void setupViews() {
        final String[] pages = getResources().getStringArray(R.array.intro_pages);

        viewPager.setAdapter(new IntroPagerAdapter(pages));
        indicator.setViewPager(viewPager, pages.length);
        indicator.setListener(index -> viewPager.setCurrentItem(index));

        // Pans the video across its full width as the pages go from the first to the last.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                videoView.scroll((position + positionOffset) * 100 / (pages.length - 1));
            }
        });

        // Must be set before start(): the view calls it unconditionally once the video is prepared.
        videoView.setOnPreparedListener(mediaPlayer -> videoView.animate().alpha(1.f).setDuration(300).start());
    }

    @OnClick(R.id.button_login)
    public void onLoginClicked() {
        analyticsUtils.trackEvent("loginPressed", "Intro");
        LoginActivity.startActivity(getActivity(), false);
    }

    @OnClick(R.id.button_sign_up)
    public void onSignupClicked() {
        analyticsUtils.trackEvent("signupPressed", "Intro");
        LoginActivity.startActivity(getActivity(), true);
    }

    @Override
    public void onLoggedIn() {
        HomeActivity.startActivity(getActivity());
    }

    @Override
    public void onNotLoggedIn() {
        introShown = true;
        introLayout.setVisibility(View.VISIBLE);
        introLayout.animate().alpha(1.f).setDuration(300).start();
        analyticsUtils.trackScreen(getActivity(), "Intro");

        // When the answer comes before onResume, onResume starts the video instead.
        if (isResumed()) {
            videoView.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (introShown) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateFragmentView.
        presenter.detachView();
    }

    /**
     * One page per string: each page shows its text over the video.
     */
    private static class IntroPagerAdapter extends PagerAdapter {

        private final String[] pages;

        IntroPagerAdapter(String[] pages) {
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.holder_intro_page, container, false);
            ((TextView) page.findViewById(R.id.text_title)).setText(pages[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
