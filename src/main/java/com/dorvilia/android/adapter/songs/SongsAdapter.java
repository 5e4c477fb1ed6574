/*
 * Shows a song list where every row uses the same holder: each position reports SongHolder's type
 * id, and SongHolder is the only holder class handed to the base adapter to build rows.
 */
package com.dorvilia.android.adapter.songs;

import android.content.Context;

import com.dorvilia.android.adapter.base.BaseSongListAdapter;
import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.songs.holder.SongHolder;
import com.dorvilia.android.data.remote.api.response.Song;

public class SongsAdapter extends BaseSongListAdapter {

    public SongsAdapter(Context context, Listener listener) {
        super(context, listener);
    }

    @Override
    public int getItemType(int position, Song item) {
        // The position and item are ignored, so the list has one view type, matching the id
        // SongHolder.getTypeId reports.
        return SongHolder.TYPE_ID;
    }

    @Override
    protected Class<? extends BindingHolder>[] getHolderClasses() {
        return new Class[]{
                SongHolder.class
        };
    }
}
