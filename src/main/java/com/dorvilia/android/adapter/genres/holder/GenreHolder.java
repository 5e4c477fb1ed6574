/*
 * Shows a Genre's name in a clickable item that uses the same holder_mood layout as mood items. On
 * a click, the bound Genre is handed back to the adapter, but only when that adapter is a
 * GenresAdapter.
 */
package com.dorvilia.android.adapter.genres.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.adapter.genres.GenresAdapter;
import com.dorvilia.android.data.remote.api.response.Genre;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

/**
 * The holder for a Genre
 * Displays the Genre name in an item that can be clicked
 */
public class GenreHolder extends BindingHolder<Genre, Object> {
    public static final int TYPE_ID = 0;

    @BindView(R.id.text) FontTextView textView;

    /**
     * Holds the genre from the most recent bind, so a click reports the genre this reused holder
     * currently shows.
     */
    private Genre genre;

    public GenreHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_mood;
    }

    @Override
    public void onCreate(View itemView) {
        // ButterKnife fills textView and wires the click handler here. onBindWith relies on that
        // view being set.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public Object onBindWith(int position, Genre data) {
        textView.setText(data.getName());
        genre = data;
        return null;
    }

    @OnClick(R.id.item)
    public void onClicked() {
        // instanceof is false for null or any other adapter type, so in those cases the click does
        // nothing.
        if (getAdapter() instanceof GenresAdapter) {
            ((GenresAdapter) getAdapter()).onGenreClicked(genre);
        }
    }
}
