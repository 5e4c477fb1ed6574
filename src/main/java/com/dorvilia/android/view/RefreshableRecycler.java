/*
 * Extends PushNavigationRecyclerView with its own layout, refresh colours and rule for when to ask
 * for more items. processOnMore compares the last visible position with the item count and calls
 * onMoreListener once the end is reached. triggerProcess lets callers run that check on demand.
 */
package com.dorvilia.android.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mivirex.toolkit.recycler.PushNavigationRecyclerView;
import com.dorvilia.android.adapter.base.BaseSongListAdapter;
import com.shutterstock.dorvilia.android.R;

public class RefreshableRecycler extends PushNavigationRecyclerView {

    public RefreshableRecycler(Context context) {
        super(context);
        setupView(context);
    }

    public RefreshableRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public RefreshableRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
    }

    public void triggerProcess() {
        processOnMore();
    }

    @Override
    protected void processOnMore() {
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        // The cast requires a LinearLayoutManager; any other layout manager throws here.
        int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        int totalNumberOfItems = layoutManager.getItemCount();
        // For a BaseSongListAdapter, the song count replaces the layout manager's item count in
        // the end-of-list test.
        if (recycler.getAdapter() instanceof BaseSongListAdapter) {
            totalNumberOfItems = ((BaseSongListAdapter) getAdapter()).getSongCount();
        }


        // For example, with 20 songs the check passes once position 19 is visible (19+1 >= 20).
        // lastVisibleItem > 0 rules out -1, which means nothing is visible, and position 0.
        // isLoadingMore is set before asking, so repeat checks while loading do not ask again.
        if (!isLoadingMore && hasMoreItems && !swipeRefreshLayout.isRefreshing() && lastVisibleItem > 0 && lastVisibleItem + 1 >= totalNumberOfItems) {
            isLoadingMore = true;
            if (onMoreListener != null) {
                moreLoader.showLoader();
                // Passes the adapter's item count, not the song count used in the test above.
                onMoreListener.onMoreAsked(recycler.getAdapter().getItemCount(), lastVisibleItem);
            }
        }
    }

    @Override
    public int getMainLayout() {
        return R.layout.layout_refreshable_recycler;
    }

    @Override
    public void setupRefreshingColors() {
        // All four refresh colour slots use the same colour.
        setRefreshingColorResources(R.color.rob_roy, R.color.rob_roy, R.color.rob_roy, R.color.rob_roy);
    }
}
