/*
 * Builds the search tab as a pager of three child screens under a tappable search bar, and keeps
 * the pages' bottom padding in step with the mini player. The pager base class takes its config,
 * adapter and the two layout ids from the overrides here. The adapter maps position 0 to genres, 1
 * to moods and any other position to weekly popular songs. onCreateFragmentView binds the search
 * bar click, which pushes the search input screen. Player show and hide events are forwarded to
 * every page that implements AdjustablePadding, and onBackOnTop replays the current player state
 * from HomeActivity.
 */
package com.dorvilia.android.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivirex.toolkit.adapter.ViewPagerPushNavigationAdapter;
import com.mivirex.toolkit.config.ViewPagerPushNavigationFragmentConfig;
import com.mivirex.toolkit.push.PushNavigationFragment;
import com.mivirex.toolkit.push.ViewPagerPushNavigationFragment;
import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.fragment.AdjustablePadding;
import com.shutterstock.dorvilia.android.R;

/**
 * Root of the search tab: a search bar that opens the search input, above the genres, moods and
 * popular songs tabs.
 */
public class SearchFragment extends ViewPagerPushNavigationFragment implements AdjustablePadding {

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public ViewPagerPushNavigationFragmentConfig initViewPagerConfig(Context context) {
        // Evenly distributed tabs give each of the three pages the same tab width.
        return ViewPagerPushNavigationFragmentConfig.with(context, R.string.search_title)
                .hasEvenlyDistributedTabs()
                .hasHomeIconHidden()
                .build();
    }

    @Override
    public ViewPagerPushNavigationAdapter getAdapter() {
        // Child fragment manager, because the pages live inside this fragment.
        return new ViewPagerPushNavigationAdapter(getApplicationContext(), getChildFragmentManager()) {
            @Override
            public PushNavigationFragment initFragmentAt(int position) {
                // Any position other than 0 or 1 falls to the default case, so both 2 and an
                // out-of-range position give a popular songs page.
                switch (position) {
                    case 0:
                        return GenresFragment.newInstance();
                    case 1:
                        return MoodsFragment.newInstance();
                    default:
                        // The popular tab's title comes from resources, and its request uses the
                        // weekly timeframe.
                        return PopularSongsFragment.newInstance(context.getString(R.string.search_tab_popular), SearchRequest.POPULAR_WEEK);
                }
            }

            @Override
            public int getCount() {
                // Must stay in line with the cases above; raising it without adding a case adds
                // more popular pages.
                return 3;
            }
        };
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected int getTabIndicatorLayoutId() {
        return R.layout.view_search_tab;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bound after super has inflated the view, so the search bar in fragment_search exists
        // when the click handler is attached.
        View view = super.onCreateFragmentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.layout_search_bar)
    public void onSearchBarClicked() {
        // The input screen is pushed on this fragment's navigation stack.
        pushNavigationFragment(SearchInputFragment.newInstance());
    }

    /**
     * The pages hold the lists, so the mini player padding is passed on to them.
     */
    @Override
    public void onPlayerViewShown() {
        // Each position in 0 to getCount()-1 is asked for its page; pages without
        // AdjustablePadding are skipped, so adding a page type needs that interface to get padding
        // updates.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof AdjustablePadding) {
                ((AdjustablePadding) adapter.getItem(i)).onPlayerViewShown();
            }
        }
    }

    @Override
    public void onPlayerViewHidden() {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof AdjustablePadding) {
                ((AdjustablePadding) adapter.getItem(i)).onPlayerViewHidden();
            }
        }
    }

    /**
     * Pages are not told when this screen comes back on top, so the player may have been shown or
     * hidden meanwhile; they are brought in line here.
     */
    @Override
    public void onBackOnTop() {
        super.onBackOnTop();
        // The player state is only read when hosted by HomeActivity; under any other activity the
        // pages keep their current padding.
        if (getActivity() instanceof HomeActivity) {
            // Reuses the same forwarding methods as the player events, so every page ends up with
            // padding matching whether the player is shown now.
            if (((HomeActivity) getActivity()).isPlayerShown()) {
                onPlayerViewShown();
            } else {
                onPlayerViewHidden();
            }
        }
    }
}
