package com.dorvilia.android.adapter.artist;

import android.content.Context;

import com.dorvilia.android.adapter.artist.holder.ArtistHeaderHolder;
import com.dorvilia.android.adapter.artist.holder.ArtistSongHolder;
import com.dorvilia.android.adapter.artist.holder.ArtistSongsHeaderHolder;
import com.dorvilia.android.adapter.artist.holder.GenresHolder;
import com.dorvilia.android.adapter.base.BaseSongListAdapter;
import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.data.remote.api.response.Artist;
import com.dorvilia.android.data.remote.api.response.Song;

import java.util.List;

/**
 * Rows 0 to 2 are the header, genres and songs title, and songs follow from row 3. In limited mode
 * only the header and genres rows are shown.
 */
public class ArtistAdapter extends BaseSongListAdapter {
    private Artist artist;
    private ArtistHeaderHolder headerHolder;
    private boolean limitedMode;

    public ArtistAdapter(Context context, ArtistListener listener, boolean limitedMode) {
        super(context, listener);
        this.listener = listener;
        this.limitedMode = limitedMode;
    }

    /**
     * The standard setter
     *
     * @param artist - the artist to be shown
     */
    public void setArtist(Artist artist) {
        this.artist = artist;

        notifyDataSetChanged();
    }

    /**
     * The standard getter
     *
     * @return the shown artist
     */
    public Artist getArtist() {
        return artist;
    }

    @Override
    protected void onHolderCreated(BindingHolder holder) {
        super.onHolderCreated(holder);
        if (holder instanceof ArtistHeaderHolder) {
            headerHolder = (ArtistHeaderHolder) holder;
        }
    }

    /**
     * Interacts with UI to update the collapsing header
     *
     * @param yChange - change in scroll
     */
    public void updateScroll(int yChange) {
        if (headerHolder != null) {
            headerHolder.updateOnScroll(yChange);
        }
    }

    /**
     * Adds elements to the song list
     *
     * @param songs - the new elements
     */
    @Override
    public void addElements(List<Song> songs) {
        // Rows are counted from totalSongCount, not the loaded list, so the new songs' rows
        // already exist and are marked changed. For example, 10 loaded plus 5 new refreshes rows
        // 13 to 17.
        int countBeforeAdd = list.size();
        list.addAll(songs);
        notifyItemRangeChanged(countBeforeAdd + 3, songs.size());
    }

    /**
     * Delegates the event to listener informing the listener that artist details have been expanded or collapsed.
     *
     * @param isExpanded - true if expanded
     */
    public void expandDetails(boolean isExpanded) {
        if (listener != null) {
            ((ArtistListener) listener).onDetailsExpanded(isExpanded);
        }
    }

    /**
     * Delegates the event to listener informing the listener that genre tag has been clicked.
     *
     * @param name - the name of selected genre
     * @param slug - genre slug
     */
    public void showGenre(String name, String slug) {
        // Genre clicks are dropped in limited mode.
        if (listener != null && !limitedMode) {
            ((ArtistListener) listener).onGenreClicked(name, slug);
        }
    }

    @Override
    public void clear() {
        // The row count does not depend on the list size, so the cleared rows stay and are only
        // redrawn.
        int songsCleared = list.size();
        list.clear();
        notifyItemRangeChanged(3, songsCleared);
    }

    @Override
    public void setCurrentlyPlayingSongId(long id) {
        int oldPos = -1;
        int newPos = -1;
        // Stops early once both the old and new playing songs are found. Because of the else-if, a
        // song matching both ids is only marked as the old one.
        for (int i = 0; i < list.size(); i++) {
            Song element = list.get(i);
            if (element.getId() == currentlyPlayingSongId) {
                oldPos = i;
            } else if (element.getId() == id) {
                newPos = i;
            }

            if (oldPos != -1 && newPos != -1) {
                break;
            }
        }

        currentlyPlayingSongId = id;

        //offset = 3 -> for the header, genres and title
        if (oldPos != -1) {
            notifyItemChanged(oldPos + 3);
        }

        if (newPos != -1) {
            notifyItemChanged(newPos + 3);
        }
    }

    @Override
    public int getItemType(int pos, Song element) {
        if (pos == 0) { //header
            return ArtistHeaderHolder.TYPE_ID;
        } else if (pos == 1) { //genres
            return GenresHolder.TYPE_ID;
        } else if (pos == 2) { //title
            return ArtistSongsHeaderHolder.TYPE_ID;
        } else { // songs
            return ArtistSongHolder.TYPE_ID;
        }
    }

    @Override
    public Song getItem(int pos) {
        // The three fixed rows carry no song. Row 5, for example, maps to list index 2.
        if (pos == 0 || pos == 1 || pos == 2) {
            return null;
        } else {
            return super.getItem(pos - 3);
        }
    }

    @Override
    public void setTotalSongCount(int totalSongCount) {
        if (this.totalSongCount != totalSongCount) {
            int previousCount = this.totalSongCount;
            this.totalSongCount = totalSongCount;

            // Going from 20 to 50 inserts 30 rows starting at row 23, and going from 50 to 20
            // removes rows 23 to 52.
            if (previousCount < totalSongCount) {
                notifyItemRangeInserted(previousCount + 3, totalSongCount - previousCount);
            } else {
                notifyItemRangeRemoved(totalSongCount + 3, previousCount - totalSongCount);
            }
        }
    }

    /**
     * Returns the number of holders present on Artist page.
     *
     * @return the number of items
     */
    @Override
    public int getItemCount() {
        if (limitedMode) {
            // Limited mode ignores songs entirely.
            return artist != null ? 2 : 0;
        } else {
            // The three fixed rows stay before the songs even while the artist has not arrived.
            return 3 + getTotalSongCount();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Class<? extends BindingHolder>[] getHolderClasses() {
        return new Class[] {
                ArtistHeaderHolder.class,
                GenresHolder.class,
                ArtistSongsHeaderHolder.class,
                ArtistSongHolder.class
        };
    }

    public interface ArtistListener extends Listener {
        /**
         * Event triggered when Artist description is expanded.
         *
         * @param isExpanded - expanded = true
         */
        void onDetailsExpanded(boolean isExpanded);

        /**
         * Event triggered when Genre tag is clicked.
         *
         * @param name - the name of clicked genre
         * @param slug - genre slug
         */
        void onGenreClicked(String name, String slug);
    }
}
