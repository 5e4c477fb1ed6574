/*
 * Shows items in a PushNavigationRecyclerView with pull-to-refresh and paging. The subclass
 * supplies the view, the adapter and loadItems, and reports each result through onObtainedItems or
 * onFailedToObtainItems. onViewCreated only wires the listeners and shows progress; it starts no
 * load itself. The first page has 10 items and each later page 5 by default.
 */
package com.mivirex.toolkit.push;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.mivirex.toolkit.api.Obtainable;
import com.mivirex.toolkit.recycler.PushNavigationRecyclerView;
import com.mivirex.toolkit.recycler.RefreshableAdapter;
import com.mivirex.toolkit.utils.ObtainableHandler;

import java.util.List;

public abstract class PushNavigationRecyclerFragment<I> extends PushNavigationFragment {

    /**
     * Default number of items loaded on the first load.
     */
    private static final int LIST_INITIAL_LOAD_LIMIT = 10;

    /**
     * Default number of items loaded when the user asks for more.
     */
    private static final int LIST_PAGING_LOAD_LIMIT = 5;

    private PushNavigationRecyclerView recyclerView;
    private RefreshableAdapter<I> adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter and the view must be non-null by this point; otherwise setup stops with an
        // IllegalStateException.
        adapter = getAdapter();

        if (adapter == null) {
            throw new IllegalStateException("Adapter cannot be null");
        }

        recyclerView = getRecyclerView();

        if (recyclerView == null) {
            throw new IllegalStateException("RecyclerView cannot be null");
        }

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        recyclerView.setupMoreListener(new PushNavigationRecyclerView.OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int maxLastVisibleItemPosition) {
                // The next page starts at the current item count; for example, after 10 items the
                // request asks for offset 10 with limit 5.
                loadItems(overallItemsCount, getPagingLoadLimit());
            }
        });

        recyclerView.showProgress();
    }

    protected abstract PushNavigationRecyclerView getRecyclerView();

    protected abstract RefreshableAdapter<I> getAdapter();

    /**
     * By default 10 items load limit
     */
    protected int getInitialLoadLimit() {
        return LIST_INITIAL_LOAD_LIMIT;
    }

    /**
     * By default 5 items load limit
     */
    protected int getPagingLoadLimit() {
        return LIST_PAGING_LOAD_LIMIT;
    }

    /**
     * Loads up to limit items, starting at offset.
     */
    protected abstract void loadItems(int offset, int limit);

    /**
     * Calls {@link #loadItems(int, int)} with offset of 0
     */
    protected void loadItems() {
        loadItems(0, getInitialLoadLimit());
    }

    protected final void refresh() {
        // The adapter is cleared first so that the reload from offset 0 does not duplicate items.
        adapter.clear();
        recyclerView.setRefreshing(true);

        loadItems();
    }

    /**
     * Adds the obtained items to the adapter through an {@link ObtainableHandler};
     * a null list is treated as a failure.
     */
    protected final void onObtainedItems(Obtainable obtainable, @Nullable final List<I> items, final int totalCount) {
        if (items == null) {
            onFailedToObtainItems();
        } else {
            // The adapter and the view are updated in a runnable posted through a handler built
            // from obtainable.
            new ObtainableHandler(obtainable)
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addElements(items);

                            // More items are expected while the adapter's paged count differs from
                            // totalCount: with 10 paged items and a total of 12, paging continues,
                            // and at 12 it stops.
                            recyclerView.setHasMoreItems(adapter.getPagedItemsCount() != totalCount);
                            recyclerView.setRefreshing(false);
                        }
                    });
        }
    }

    protected final void onFailedToObtainItems() {
        // Stops both the refresh and the progress indicators and leaves the adapter's items in
        // place.
        recyclerView.setRefreshing(false);
        recyclerView.hideProgress();
    }
}
