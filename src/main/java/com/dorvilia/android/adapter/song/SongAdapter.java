/*
 * Lays out a song detail screen as one list. Position 0 is the header, 1 the details, 2 to 5 the
 * four tag rows, 6 a recommended-songs header, and 7 onward the recommended songs from the
 * inherited list. Rows 0 to 6 all bind against songDetails, which setSongDetails must supply, and
 * song rows are shifted by 7 when mapped to the list. The row count follows the total song count,
 * not the number of loaded songs. Limited mode stops at the six detail rows and blocks tag clicks.
 * The created header holder is cached so scroll and play-state changes reach it directly.
 */
package com.dorvilia.android.adapter.song;

import android.content.Context;

import com.dorvilia.android.adapter.base.BaseSongListAdapter;
import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.song.holder.RecommendedSongHolder;
import com.dorvilia.android.adapter.song.holder.RecommendedSongsHeaderHolder;
import com.dorvilia.android.adapter.song.holder.SongDetailsExpandableTagsHolder;
import com.dorvilia.android.adapter.song.holder.SongDetailsHolder;
import com.dorvilia.android.adapter.song.holder.SongHeaderHolder;
import com.dorvilia.android.data.remote.api.response.Song;

import java.util.List;

public class SongAdapter extends BaseSongListAdapter {

    /**
     * Adds the tag-row events to the base listener; the show and onExpand methods cast the stored
     * listener to this type.
     */
    public interface Listener extends BaseSongListAdapter.Listener {
        void onExpand(String type, int index, boolean expanded);
        void onGenreClicked(String name, String slug);
        void onMoodClicked(String name, String slug);
        void onInstrumentClicked(String name, String slug);
        void onTagClicked(String tag);
    }

    private boolean limitedMode;
    private Song songDetails;

    /**
     * Most recently created header holder; null until one is created.
     */
    private SongHeaderHolder headerHolder;

    public SongAdapter(Context context, Listener listener, boolean limitedMode) {
        super(context, listener);
        this.limitedMode = limitedMode;
    }

    @Override
    protected void onHolderCreated(BindingHolder holder) {
        super.onHolderCreated(holder);
        if(holder instanceof SongHeaderHolder) {
            headerHolder = (SongHeaderHolder) holder;
        }
    }

    public void updateScroll(int scroll) {
        if(headerHolder != null) {
            headerHolder.updateOnScroll(scroll);
        }
    }

    public void setSongDetails(Song songDetails) {
        this.songDetails = songDetails;
        notifyDataSetChanged();
    }

    public Song getSongDetails() { return songDetails; }

    public void showGenre(String genre, String slug) {
        // Limited mode silently drops genre, mood, instrument and tag clicks; the same check
        // guards each show method.
        if(listener != null && !limitedMode) {
            ((Listener)listener).onGenreClicked(genre, slug);
        }
    }

    public void showMood(String name, String slug) {
        if(listener != null && !limitedMode) {
            ((Listener)listener).onMoodClicked(name, slug);
        }
    }

    public void showInstrument(String name, String slug) {
        if(listener != null && !limitedMode) {
            ((Listener)listener).onInstrumentClicked(name, slug);
        }
    }

    public void showTag(String tag) {
        if(listener != null && !limitedMode) {
            ((Listener)listener).onTagClicked(tag);
        }
    }

    public void onExpand(String name, int position, boolean expanded) {
        // Expansion events are forwarded even in limited mode.
        if(listener != null) {
            ((Listener)listener).onExpand(name, position, expanded);
        }
    }

    @Override
    public void addElements(List<Song> songs) {
        int oldSizeCount = list.size();
        list.addAll(songs);
        // The row count depends on totalSongCount, so rows for songs not yet loaded already exist;
        // appending only marks them changed. Example: with 10 songs loaded and 5 added, rows 17 to
        // 21 are redrawn.
        notifyItemRangeChanged(oldSizeCount + 7, songs.size());
    }

    @Override
    public int getItemType(int position, Song item) {
        if(position == 0) {
            return SongHeaderHolder.TYPE_ID;
        } else if(position == 1) {
            return SongDetailsHolder.TYPE_ID;
        } else if(position > 1 && position < 6) {
            return SongDetailsExpandableTagsHolder.TYPE_ID;
        } else if(position == 6) {
            return RecommendedSongsHeaderHolder.TYPE_ID;
        } else {
            return RecommendedSongHolder.TYPE_ID;
        }
    }

    @Override
    public Song getItem(int position) {
        // Example: position 9 maps to list index 2, while positions 0 to 6 all receive the detail
        // song.
        if(position >=0 && position < 7) {
            return songDetails;
        } else {
            return super.getItem(position - 7);
        }
    }

    @Override
    public void setCurrentlyPlayingSongId(long id) {
        if(id != currentlyPlayingSongId) {
            int oldSongPosition = -1;
            int newSongPosition = -1;

            // songDetails is read without a null check, so the detail song must already be set.
            // The header is switched off if it was the playing song, otherwise switched on if it
            // is the new one.
            if(songDetails.getId() == currentlyPlayingSongId && headerHolder != null) {
                headerHolder.setPlaying(false);
            } else if(songDetails.getId() == id && headerHolder != null) {
                headerHolder.setPlaying(true);
            }

            for (int i  = 0; i <list.size(); i++) {
                Song song = list.get(i);

                // else-if suffices because the two ids differ. The loop stops once both rows are
                // found, and a song missing from the list keeps -1 and is not redrawn.
                if(song.getId() == currentlyPlayingSongId) {
                    oldSongPosition = i + 7;
                } else if(song.getId() == id) {
                    newSongPosition = i + 7;
                }

                if(oldSongPosition != -1 && newSongPosition != -1) break;
            }

            // Updated before notifying so the redrawn rows see the new id.
            currentlyPlayingSongId = id;

            if(oldSongPosition != -1) notifyItemChanged(oldSongPosition);
            if(newSongPosition != -1) notifyItemChanged(newSongPosition);
        }
    }

    @Override
    public void clear() {
        int oldSize = list.size();
        list.clear();
        // Cleared rows start at 7, after the recommended header, when that header is shown;
        // otherwise they start at 6.
        int start = getTotalSongCount() > 0 ? 6 + 1: 6;
        notifyItemRangeChanged(start, oldSize);
    }

    @Override
    public int getItemCount() {
        // Example: 20 total songs give 6 + 20 + 1 header = 27 rows; a total of zero drops the
        // header and leaves 6.
        return limitedMode ? 6 : 6 + getTotalSongCount() + (getTotalSongCount() > 0 ? 1:0);
    }

    @Override
    public void setTotalSongCount(int totalSongCount) {
        if(this.totalSongCount != totalSongCount) {
            // Crossing to or from zero also inserts or removes a single row at 7, on top of the
            // range change. Example: going from 10 to 15 inserts 5 rows at 17; going from 15 to 10
            // removes 5 at 17.
            if(this.totalSongCount == 0) {
                notifyItemInserted(7);
            } else if(totalSongCount == 0) {
                notifyItemRemoved(7);
            }
            int oldCount = this.totalSongCount;
            this.totalSongCount = totalSongCount;
            if(oldCount < totalSongCount) {
                notifyItemRangeInserted(oldCount + 7, totalSongCount - oldCount);
            } else {
                notifyItemRangeRemoved(totalSongCount + 7, oldCount - totalSongCount);
            }
        }
    }

    @Override
    protected Class<? extends BindingHolder>[] getHolderClasses() {
        return new Class[] {
                SongHeaderHolder.class,
                SongDetailsHolder.class,
                SongDetailsExpandableTagsHolder.class,
                RecommendedSongsHeaderHolder.class,
                RecommendedSongHolder.class
        };
    }
}
