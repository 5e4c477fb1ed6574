package com.mivirex.toolkit.recycler;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mivirex.toolkit.R;

/**
 * Pull-to-refresh list that pages: when the end of the list is reached it asks its
 * {@link OnMoreListener} for more, and asks again only after the caller has reported the page with
 * {@link #setHasMoreItems(boolean)} (false stops the paging).
 * <p>
 * The layout from {@link #getMainLayout()} is inflated into this view and must contain:
 * <ul>
 * <li>{@code R.id.swipe_refresh_layout}: a {@link SwipeRefreshLayout},</li>
 * <li>{@code R.id.recycler_view}: a {@link RecyclerView} (inside the SwipeRefreshLayout),</li>
 * <li>{@code R.id.progress}: any View, the first-load progress, shown and hidden by visibility,</li>
 * <li>{@code R.id.more_loader}: a View implementing {@link Loader}, shown while more items load.</li>
 * </ul>
 */
public abstract class PushNavigationRecyclerView extends FrameLayout {

    /**
     * Callback asked for the next page.
     */
    public interface OnMoreListener {
        void onMoreAsked(int overallItemsCount, int maxLastVisibleItemPosition);
    }

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recycler;
    protected View progress;
    protected Loader moreLoader;

    protected OnMoreListener onMoreListener;

    /** True from a "more" request until its page is reported (or the progress is hidden). */
    protected boolean isLoadingMore;
    /** False until the caller reports that more items exist. */
    protected boolean hasMoreItems;

    /**
     * Hides the first-load progress as soon as the adapter reports data.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            progress.setVisibility(GONE);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            progress.setVisibility(GONE);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            progress.setVisibility(GONE);
        }
    };

    public PushNavigationRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public PushNavigationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PushNavigationRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from the constructor, so getMainLayout and setupRefreshingColors are called before a
     * subclass's fields are initialised.
     */
    private void initView(Context context) {
        inflate(context, getMainLayout(), this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recycler = (RecyclerView) findViewById(R.id.recycler_view);
        progress = findViewById(R.id.progress);
        moreLoader = (Loader) findViewById(R.id.more_loader);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                processOnMore();
            }
        });

        setupRefreshingColors();
    }

    /** @return the layout inflated into this view; see the class comment for its ids. */
    @LayoutRes
    public abstract int getMainLayout();

    /**
     * Called once the layout is inflated; override to call {@link #setRefreshingColorResources(int...)}.
     */
    public void setupRefreshingColors() {
    }

    public void setRefreshingColorResources(@ColorRes int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    /**
     * The load-more check, run on every scroll: asks for more when the last item is visible,
     * more items exist and neither a refresh nor another "more" request is running. Expects a
     * {@link LinearLayoutManager}.
     */
    protected void processOnMore() {
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        if (!isLoadingMore && hasMoreItems && !swipeRefreshLayout.isRefreshing()
                && lastVisibleItem >= 0 && lastVisibleItem + 1 >= layoutManager.getItemCount()) {
            isLoadingMore = true;
            if (onMoreListener != null) {
                moreLoader.showLoader();
                onMoreListener.onMoreAsked(recycler.getAdapter().getItemCount(), lastVisibleItem);
            }
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setupMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    /**
     * Sets the adapter and watches it, so that the first-load progress goes away once data is set.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter = recycler.getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        recycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return recycler.getAdapter();
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Called after each page arrives: ends the pending "more" request, so the next one can be
     * asked, and with false stops asking.
     */
    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        isLoadingMore = false;
        moreLoader.hideLoader();
    }

    /** Shows the first-load progress. */
    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    /**
     * Hides both the first-load progress and the "more" loader, and ends a pending "more" request
     * (after a failure a later scroll asks again).
     */
    public void hideProgress() {
        progress.setVisibility(GONE);
        moreLoader.hideLoader();
        isLoadingMore = false;
    }
}
