/*
 * Static header row shown at position 6 in SongAdapter, above the recommended songs; all of its
 * content comes from the layout.
 */
package com.dorvilia.android.adapter.song.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.shutterstock.dorvilia.android.R;

public class RecommendedSongsHeaderHolder extends BindingHolder<Object, Object> {
    public static final int TYPE_ID = 2;

    public RecommendedSongsHeaderHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_song_recommended_songs_header;
    }

    @Override
    public void onCreate(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Nothing depends on the item, so binding does nothing and returns no result.
     */
    @Override
    public Object onBindWith(int position, Object item) {
        return null;
    }
}
