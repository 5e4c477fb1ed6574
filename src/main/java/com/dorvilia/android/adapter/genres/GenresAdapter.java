package com.dorvilia.android.adapter.genres;

import android.content.Context;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.RefreshableBindingAdapter;
import com.dorvilia.android.adapter.genres.holder.GenreHolder;
import com.dorvilia.android.data.remote.api.response.Genre;

/**
 * Adapter for a list of Genres, each shown by a {@link GenreHolder}.
 *
 * Clicks in the holder are passed on to the Listener through onGenreClicked.
 */
public class GenresAdapter extends RefreshableBindingAdapter<Genre> {
    /**
     * Must not be null, because onGenreClicked calls it without a check.
     */
    private GenresAdapter.Listener listener;

    public GenresAdapter(Context context, GenresAdapter.Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected Class<? extends BindingHolder>[] getHolderClasses() {
        return new Class[] {GenreHolder.class };
    }

    @Override
    public int getItemType(int position, Genre data){
        // Always 0, the TYPE_ID of GenreHolder, the only holder class.
        return GenreHolder.TYPE_ID;
    }

    @Override
    protected void onHolderCreated(BindingHolder holder) {}

    public interface Listener {
        void onGenreClicked(Genre data);
    }

    /**
     * Called by GenreHolder when its item is clicked.
     */
    public void onGenreClicked(Genre data) {
        listener.onGenreClicked(data);
    }
}
