/*
 * Static title row at position 2 of the artist list, above the songs. It inflates a fixed layout
 * and binds no data: the item passed to onBindWith is ignored and null is returned.
 */
package com.dorvilia.android.adapter.artist.holder;

import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.shutterstock.dorvilia.android.R;

public class ArtistSongsHeaderHolder extends BindingHolder<Object, Object> {
    public static final int TYPE_ID = 2;

    public ArtistSongsHeaderHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_artist_songs_header;
    }

    @Override
    public void onCreate(View convertView) {
        // The class declares no @BindView fields, so this call sets no views here.
        ButterKnife.bind(this, convertView);
    }

    @Override
    public Object onBindWith(int position, @Nullable Object item) {
        return null;
    }
}
