/*
 * Song row of the artist list that reuses BaseSongHolder's layout and binding and only reports
 * type id 4, which ArtistAdapter returns for every position from 3 on.
 */
package com.dorvilia.android.adapter.artist.holder;

import com.dorvilia.android.adapter.base.holder.BaseSongHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;

public class ArtistSongHolder extends BaseSongHolder {
    public static final int TYPE_ID = 4;

    public ArtistSongHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }
}
