/*
 * Hosts child push navigation fragments as the pages of a ViewPager, with a SlidingTabLayout as
 * the tab strip. Subclasses supply the configuration through initViewPagerConfig and the pages
 * through getAdapter. onCreateFragmentView inflates the layout, wires the adapter and a
 * page-change listener, then styles the tabs. Each page selection goes through
 * notifyOfSelectedPage, which can copy that page's config into this fragment's config before
 * updating the toolbar. onDestroy lets the adapter release its page fragments.
 */
package com.mivirex.toolkit.push;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivirex.toolkit.R;
import com.mivirex.toolkit.adapter.ViewPagerPushNavigationAdapter;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.config.ViewPagerPushNavigationFragmentConfig;
import com.mivirex.toolkit.view.SlidingTabLayout;

/**
 * Push navigation fragment that can manage sub push navigation fragments in a {@link ViewPager} + {@link SlidingTabLayout}
 */
public abstract class ViewPagerPushNavigationFragment extends PushNavigationFragment {

    /**
     * Assigned in onCreateFragmentView only when an application context is present, so it can stay
     * null; getCurrentFragment and onDestroy check for that.
     */
    protected ViewPagerPushNavigationAdapter adapter;
    protected ViewPager viewPager;
    protected SlidingTabLayout slidingTabLayout;

    /** ************************************* DEFINED HERE **************************************/

    /** @return Configuration of this fragment. */
    public abstract ViewPagerPushNavigationFragmentConfig initViewPagerConfig(Context context);

    /**
     * Final so that subclasses can supply configuration only through initViewPagerConfig, which
     * the casts in this class depend on.
     */
    @Override
    protected final PushNavigationFragmentConfig initConfig(Context context) {
        return initViewPagerConfig(context);
    }

    /** @return Defines the {@link ViewPagerPushNavigationAdapter} for this fragment. */
    public abstract ViewPagerPushNavigationAdapter getAdapter();

    /** @return The currently selected {@link PushNavigationFragment}, or null if there is none. */
    public PushNavigationFragment getCurrentFragment() {
        if (adapter != null && viewPager != null) {
            // Looks up the adapter's item at the pager's current index; a page that is not a
            // PushNavigationFragment yields null.
            Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
            return (fragment instanceof PushNavigationFragment) ? (PushNavigationFragment) fragment : null;
        }
        return null;
    }

    /** ******************************* OTHER LIFE CICLE METHODS ********************************/

    /** {@inheritDoc} */
    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutId(), container, false);

        slidingTabLayout = (SlidingTabLayout)view.findViewById(R.id.sliding_tab_layout);
        viewPager = (ViewPager)view.findViewById(R.id.view_pager);

        if (getApplicationContext() != null) {

            // Cast holds because initConfig only ever returns what initViewPagerConfig produces.
            final ViewPagerPushNavigationFragmentConfig config = (ViewPagerPushNavigationFragmentConfig) getConfig(getApplicationContext());

            /* Setup ViewPager */
            adapter = getAdapter();
            viewPager.setAdapter(adapter);
            // Keeps every page alive off screen: with 4 pages the limit is 3. With a single page
            // the value is 0, which ViewPager raises to its minimum of 1.
            viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override public void onPageScrollStateChanged(int state) {}
                @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override public void onPageSelected(int position) {
                    notifyOfSelectedPage(position);
                }
            });
            // The listener fires only on later selections, so the first page's config and toolbar
            // are applied here explicitly.
            notifyOfSelectedPage(0);

            /* Setup SlidingTabLayout */
            if (config.hasCustomBackgroundColorRes()) slidingTabLayout.setBackgroundResource(config.tabsBackgroundColorRes);
            slidingTabLayout.setUseSidePaddingRes(config.sidePaddingRes);
            slidingTabLayout.setDistributeEvenly(config.hasEvenlyDistributedTabs);
            // Each tab inflates the indicator layout and places its title in the view with id
            // text.
            slidingTabLayout.setCustomTabView(getTabIndicatorLayoutId(), R.id.text);
            slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override public int getIndicatorColor(int position) {
                    // Reads the theme's colorAccent again for every tab position, falling back to
                    // 0 when the attribute is missing.
                    TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.colorAccent});
                    int colorAccent = typedArray.getColor(0, 0);
                    typedArray.recycle();
                    return colorAccent;
                }
            });
            slidingTabLayout.setViewPager(viewPager);
        }
        return view;
    }

    protected int getFragmentLayoutId() {
        return R.layout.fragment_push_navigation_view_pager;
    }

    protected int getTabIndicatorLayoutId() {
        return R.layout.view_tab_indicator;
    }

    /** ***************************************** HELPERS ***************************************/

    /** Notify the fragment of which page is currently selected. */
    public void notifyOfSelectedPage(int page) {
        // Only acts once the fragment carries a tag; otherwise the call does nothing.
        if (getTag() != null) {
            ViewPagerPushNavigationFragmentConfig conf = (ViewPagerPushNavigationFragmentConfig)getConfig(getApplicationContext());
            // Uses the adapter without a null check, so it must not be called before
            // onCreateFragmentView has set the adapter.
            PushNavigationFragmentConfig subConfig = adapter.getConfig(page);
            // With usePageFragmentConfig on, the selected page's settings overwrite this
            // fragment's config, so the toolbar shows the page's setup; otherwise the toolbar is
            // refreshed with the fragment's own config.
            if (conf.usePageFragmentConfig) conf.copyFrom(subConfig);
            updateToolbar();
        }
    }

    /** Reload the tab titles and re-apply the selected page. */
    public void reloadTabs() {
        if (getTag() != null) {
            // Titles are refreshed first, then the current page's config is re-applied so the
            // toolbar matches the reloaded tabs.
            slidingTabLayout.reloadTitles();
            PushNavigationFragmentConfig config = getConfig(getApplicationContext());
            if (config instanceof ViewPagerPushNavigationFragmentConfig) {
                notifyOfSelectedPage(viewPager.getCurrentItem());
            }
        }
    }

    /** ****************************************** LIFECYCLE **************************************/

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is set only once the view was created with an application context.
        if (adapter != null) {
            adapter.releaseFragments();
        }
    }
}
