/*
 * A song row holder that adds nothing to its base except a fixed type id of 0, which SongsAdapter
 * returns for every item.
 */
package com.dorvilia.android.adapter.songs.holder;

import com.dorvilia.android.adapter.base.holder.BaseSongHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;

public class SongHolder extends BaseSongHolder {

    public static final int TYPE_ID = 0;

    public SongHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }
}
