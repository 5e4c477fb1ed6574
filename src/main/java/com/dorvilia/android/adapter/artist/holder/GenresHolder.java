/*
 * Genre row at position 1 of the artist list, showing one tappable tag for each of the artist's
 * top genres. Each bind rebuilds all tags from the artist held by ArtistAdapter. A tap passes the
 * genre's name and slug back to the adapter's showGenre.
 */
package com.dorvilia.android.adapter.artist.holder;

import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvilia.android.adapter.artist.ArtistAdapter;
import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.data.remote.api.response.Artist;
import com.dorvilia.android.data.remote.api.response.Genre;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class GenresHolder extends BindingHolder<Object, Object> {
    public static final int TYPE_ID = 1;
    @BindView(R.id.tags_layout)
    FlowLayout tagLayout;

    public GenresHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_genres;
    }

    @Override
    public void onCreate(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public Object onBindWith(int position, @Nullable Object item) {
        // Genres come from the adapter's artist, not the item; while no artist is set, the bind
        // does nothing and any earlier tags remain.
        if (getAdapter() instanceof ArtistAdapter) {
            Artist artist = ((ArtistAdapter) getAdapter()).getArtist();
            if (artist != null) {
                initTags(artist.getTopGenres());
            }
        }
        return null;
    }

    /**
     * Builds the Artist genre tag view.
     *
     * @param genres - the genres to show as tags
     */
    private void initTags(List<Genre> genres) {
        // The layout is cleared first so repeated binds do not pile up duplicate tags; a null
        // genre list leaves it empty.
        tagLayout.removeAllViews();

        if (genres != null) {
            for (Genre genre : genres) {

                View tagView = View.inflate(getContext(), R.layout.layout_tag, null);

                FontTextView genreTv = (FontTextView) tagView.findViewById(R.id.text);
                genreTv.setText(genre.getName());
                // The slug is stored as the view's tag so the click handler can read it from the
                // view alone.
                genreTv.setTag(genre.getSlug());
                genreTv.setOnClickListener(view -> {
                    // A tag view with a null slug ignores clicks; showGenre may also drop the
                    // click in limited mode or when there is no listener.
                    if (getAdapter() instanceof ArtistAdapter && view.getTag() != null) {
                        ((ArtistAdapter) getAdapter()).showGenre(((FontTextView)view).getText().toString(), view.getTag().toString());
                    }
                });

                tagLayout.addView(tagView);
            }
        }
    }
}
