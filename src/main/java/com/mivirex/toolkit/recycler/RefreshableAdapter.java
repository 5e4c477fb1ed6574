package com.mivirex.toolkit.recycler;

import java.util.List;

/**
 * Adapter of a paged, refreshable list, as {@link com.mivirex.toolkit.push.PushNavigationRecyclerFragment}
 * fills it.
 *
 * @param <I> item type
 */
public interface RefreshableAdapter<I> {

    /** Appends a page of items. */
    void addElements(List<I> items);

    /** Replaces all items. */
    void setElements(List<I> items);

    /** @return how many items have been loaded so far, to compare with the total on the server. */
    int getPagedItemsCount();

    /** Removes all loaded items. */
    void clear();
}
