/*
 * Backs a song list whose row count is a separately tracked total rather than the number of loaded
 * songs, so rows past the loaded songs exist with no item. Songs are appended to, replaced in or
 * removed from the inherited list, and each change reports only the rows it affects. The total is
 * changed on its own through setTotalSongCount. The adapter also holds the currently playing song
 * id and a remove-from-playlist flag that holders read while binding, and it forwards row actions
 * to an optional Listener.
 */
package com.dorvilia.android.adapter.base;

import android.content.Context;
import android.support.annotation.CallSuper;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.RefreshableBindingAdapter;
import com.dorvilia.android.data.remote.api.response.Song;

import java.util.List;

public abstract class BaseSongListAdapter extends RefreshableBindingAdapter<Song> {

    public interface Listener {
        void onSongTitleClicked(Song song);

        void onArtistClicked(Song song);

        void onPlayPauseClicked(Song song, boolean playing);

        void onFavouriteClicked(Song song, boolean favourite);

        void onAddToPlaylistClicked(Song song);

        void onShareClicked(Song song);
    }

    /**
     * May be null; every forwarding method checks it before calling.
     */
    protected Listener listener;

    /**
     * Row count reported to the view; it can be larger than the number of loaded songs.
     */
    protected int totalSongCount;

    /**
     * Starts at 0, so until it is set, only a song whose id is 0 counts as playing.
     */
    protected long currentlyPlayingSongId;

    protected boolean removeFromPlaylistMode;

    public BaseSongListAdapter(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        // rows beyond the loaded songs are shown as placeholders until the real total is set
        this.totalSongCount = 20;
    }

    @Override
    protected void onHolderCreated(BindingHolder holder) {
    }

    /**
     * Appends without changing the row count. Example: with 20 rows and 10 songs loaded, adding 10
     * marks rows 10 to 19 as changed; songs beyond the total stay in the list but get no row.
     */
    public void addSongs(List<Song> songs) {
        int lastPos = list.size();
        list.addAll(songs);
        // The row count is the total, so the new songs fill rows that are already there.
        notifyItemRangeChanged(lastPos, songs.size());
    }

    /**
     * Unlike setElements, this redraws every row.
     */
    public void setSongs(List<Song> songs) {
        list.clear();
        list.addAll(songs);
        notifyDataSetChanged();
    }

    public List<Song> getSongs() {
        return list;
    }

    /**
     * Removes only the first song whose slug matches; with no match nothing changes. Lowering the
     * total by one keeps getItemCount in step with the single removed row.
     */
    public void removeSong(String slug) {
        for (int i = 0; i < list.size(); i++) {
            Song song = list.get(i);
            if (song.getSlug().equals(slug)) {
                list.remove(i);
                totalSongCount--;
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Finds the rows of the old and the new playing song so only those two are redrawn. Example:
     * ids 5, 7, 9 with 7 playing, set to 9: prevPos is 1, newPos is 2, the loop stops at index 2
     * and both rows refresh. A song that is not loaded refreshes nothing.
     */
    public void setCurrentlyPlayingSongId(long id) {
        if (currentlyPlayingSongId != id) {
            int prevPos = -1;
            int newPos = -1;
            for (int i = 0; i < list.size(); i++) {
                Song song = list.get(i);
                if (song.getId() == currentlyPlayingSongId) {
                    prevPos = i;
                } else if (song.getId() == id) {
                    newPos = i;
                }
                if (prevPos != -1 && newPos != -1) {
                    break;
                }
            }
            // Set before notifying so that rebinding holders read the new id.
            currentlyPlayingSongId = id;
            if (prevPos != -1) {
                notifyItemChanged(prevPos);
            }
            if (newPos != -1) {
                notifyItemChanged(newPos);
            }
        }
    }

    /**
     * Every row is redrawn because each holder reads this flag while binding.
     */
    public void setRemoveFromPlaylistMode(boolean removeModeOn) {
        this.removeFromPlaylistMode = removeModeOn;
        notifyDataSetChanged();
    }

    public boolean isRemoveFromPlaylistMode() {
        return removeFromPlaylistMode;
    }

    public long getCurrentlyPlayingSongId() {
        return currentlyPlayingSongId;
    }

    /**
     * Subclasses that override these must call super, or the listener is never told.
     */
    @CallSuper
    public void onFavouriteClicked(Song song, boolean favourite) {
        if (listener != null) {
            listener.onFavouriteClicked(song, favourite);
        }
    }

    @CallSuper
    public void onAddToPlaylistClicked(Song song) {
        if (listener != null) {
            listener.onAddToPlaylistClicked(song);
        }
    }

    @CallSuper
    public void playPauseSong(Song song, boolean play) {
        if (listener != null) {
            listener.onPlayPauseClicked(song, play);
        }
    }

    @CallSuper
    public void showSongDetails(Song song) {
        if (listener != null) {
            listener.onSongTitleClicked(song);
        }
    }

    @CallSuper
    public void showArtistDetails(Song song) {
        if (listener != null) {
            listener.onArtistClicked(song);
        }
    }

    @CallSuper
    public void onShareClicked(Song song) {
        if (listener != null) {
            listener.onShareClicked(song);
        }
    }

    public int getSongCount() {
        return list.size();
    }

    public int getTotalSongCount() {
        return totalSongCount;
    }

    /**
     * Reports only the rows added or removed at the end. Example: going from 20 to 35 inserts 15
     * rows from position 20; going from 35 to 30 removes 5 rows from position 30.
     */
    public void setTotalSongCount(int totalSongCount) {
        if (this.totalSongCount != totalSongCount) {
            int oldCount = this.totalSongCount;
            this.totalSongCount = totalSongCount;
            if (oldCount < totalSongCount) {
                notifyItemRangeInserted(oldCount, totalSongCount - oldCount);
            } else {
                notifyItemRangeRemoved(totalSongCount, oldCount - totalSongCount);
            }
        }
    }

    @Override
    public Song getItem(int position) {
        // Null for any position outside the loaded songs, including placeholder rows up to the
        // total.
        return position > -1 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return totalSongCount;
    }

    /**
     * Counts loaded songs only, whereas getItemCount returns the total.
     */
    @Override
    public int getPagedItemsCount() {
        return list.size();
    }
    /**
     * Behaves the same as addSongs.
     */
    @Override
    public void addElements(List<Song> songs) {
        int lastPos = list.size();
        list.addAll(songs);
        notifyItemRangeChanged(lastPos, songs.size());
    }

    @Override
    public void setElements(List<Song> songs) {
        int originalCount = list.size();
        int newCount = songs.size();
        list.clear();
        list.addAll(songs);
        // Covers the larger of the old and new sizes so rows that lost a song rebind too. Example:
        // 8 loaded songs replaced by 5 marks rows 0 to 7 as changed, and rows 5 to 7 now get null
        // from getItem.
        notifyItemRangeChanged(0, Math.max(originalCount, newCount));
    }

    @Override
    public void clear() {
        int originalCount = list.size();
        list.clear();
        // The row count does not change, so cleared rows are redrawn rather than removed.
        notifyItemRangeChanged(0, originalCount);
    }
}
