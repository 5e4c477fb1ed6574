/*
 * Reuses SongHolder's song row unchanged but reports view type 4, the type SongAdapter gives every
 * row from position 7 on.
 */
package com.dorvilia.android.adapter.song.holder;

import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.adapter.songs.holder.SongHolder;

public class RecommendedSongHolder extends SongHolder {
    public static final int TYPE_ID = 4;

    public RecommendedSongHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }
}
