/*
 * Opens the popular tab in a signed-in HomeActivity, finds its song list by walking the view tree,
 * and scrolls to the end to load more pages. The list loads 20 songs, then 40, then 48, and
 * scrolling again loads nothing. The server's count of "GET most-popular" requests ties those
 * three loads to exactly three requests.
 */
package com.dorvilia.android.toolkit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilia.android.AppTestCase;
import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.adapter.base.BaseSongListAdapter;
import com.dorvilia.android.view.RefreshableRecycler;
import com.shutterstock.dorvilia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The toolkit's paged list (PushNavigationRecyclerView) as the popular songs tab uses it. */
public class PagingTest extends AppTestCase {

    /**
     * Walks the tree depth first, parent before children, appending each view of the type to into
     * and returning that list.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /**
     * Returns the first TextView whose text matches, ignoring case, and throws AssertionError when
     * none does.
     */
    private static View withText(View root, String text) {
        for (TextView view : find(root, TextView.class, new ArrayList<>())) {
            if (view.getText().toString().equalsIgnoreCase(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    @Test
    public void popularSongsAskForPageAfterPageAndStopAtTheLast() {
        signInDemo();
        View root = Robolectric.buildActivity(HomeActivity.class).setup().get().getWindow().getDecorView();
        withText(root, context().getString(R.string.search_tab_popular)).performClick();

        RefreshableRecycler popular = null;
        // If several recyclers have a BaseSongListAdapter, the last one found is kept; if none do,
        // popular stays null.
        for (RefreshableRecycler recycler : find(root, RefreshableRecycler.class, new ArrayList<>())) {
            if (recycler.getAdapter() instanceof BaseSongListAdapter) {
                popular = recycler;
            }
        }
        BaseSongListAdapter songs = (BaseSongListAdapter) popular.getAdapter();
        RecyclerView list = popular.findViewById(R.id.recycler_view);
        // The first page holds 20 songs.
        waitFor(() -> songs.getSongCount() == 20);
        // The progress view is gone once the first page is shown.
        assertEquals(View.GONE, popular.findViewById(R.id.progress).getVisibility());

        // Each scroll to the last loaded song asks for the next page: 20 grows to 40, then to 48.
        // The last page holds 8 songs.
        for (int loaded : new int[]{40, 48}) {
            list.scrollToPosition(songs.getSongCount() - 1);
            waitFor(() -> songs.getSongCount() == loaded);
        }
        // Scrolling back to the top and down to the end again must load nothing more.
        list.scrollToPosition(0);
        settle();
        list.scrollToPosition(songs.getSongCount() - 1);
        settle();

        assertEquals(48, songs.getSongCount());
        // One request for each of the three pages, and none for the final scroll.
        assertEquals(3, server.requestCount("GET most-popular"));
    }
}
