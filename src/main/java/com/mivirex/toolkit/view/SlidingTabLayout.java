package com.mivirex.toolkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs for a {@link ViewPager}: one tab per page, titled with the adapter's page title, with
 * an indicator line under the selected tab that follows the pager's scrolling. Tapping a tab
 * selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator color for a tab.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private static final int INDICATOR_THICKNESS_DIPS = 3;

    private final TabStrip tabStrip;

    private ViewPager viewPager;
    private TabColorizer tabColorizer;
    private boolean distributeEvenly;
    @LayoutRes
    private int tabViewLayoutId;
    @IdRes
    private int tabViewTextViewId;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Lets evenly distributed tabs fill the whole width.
        setFillViewport(true);

        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Pads both ends of the tab row by the given dimension; -1 (not set) means no padding.
     */
    public void setUseSidePaddingRes(@DimenRes int sidePaddingRes) {
        int sidePadding = sidePaddingRes == -1 ? 0 : getResources().getDimensionPixelSize(sidePaddingRes);
        tabStrip.setPadding(sidePadding, 0, sidePadding, 0);
    }

    /** Tabs share the width equally when true; set before {@link #setViewPager(ViewPager)}. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Layout inflated for each tab, and the id of the TextView in it that shows the title; must be
     * set before {@link #setViewPager(ViewPager)}.
     */
    public void setCustomTabView(@LayoutRes int layoutResId, @IdRes int textViewId) {
        this.tabViewLayoutId = layoutResId;
        this.tabViewTextViewId = textViewId;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageListener());
            populateTabStrip();
        }
    }

    /**
     * Reads each page title from the adapter again into the existing tabs.
     */
    public void reloadTitles() {
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            getTabTitleView(tabStrip.getChildAt(i)).setText(adapter.getPageTitle(i));
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);

            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
                tabView.setLayoutParams(lp);
            }

            getTabTitleView(tabView).setText(adapter.getPageTitle(i));

            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabView.setSelected(i == viewPager.getCurrentItem());

            tabStrip.addView(tabView);
        }
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0);
    }

    private TextView getTabTitleView(View tabView) {
        return (TextView) tabView.findViewById(tabViewTextViewId);
    }

    /**
     * Keeps the selected tab in sight while the pager scrolls.
     */
    private void scrollToTab(int position, float positionOffset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        int targetScrollX = tab.getLeft() + Math.round(positionOffset * tab.getWidth());
        // Leaves the previous tab partly visible, so it is clear that there is more on that side.
        if (position > 0 || positionOffset > 0) {
            targetScrollX -= tab.getWidth() / 2;
        }
        scrollTo(targetScrollX, 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The tabs' row; draws the indicator under the selected tab, moving it towards the next tab
     * as the pager scrolls.
     */
    private class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorThickness;

        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            indicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selectedTab = getChildAt(selectedPosition);
            if (selectedTab == null || tabColorizer == null) {
                return;
            }

            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            View nextTab = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && nextTab != null) {
                left = (int) (selectionOffset * nextTab.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTab.getRight() + (1f - selectionOffset) * right);
            }

            indicatorPaint.setColor(tabColorizer.getIndicatorColor(selectedPosition));
            canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), indicatorPaint);
        }
    }
}
