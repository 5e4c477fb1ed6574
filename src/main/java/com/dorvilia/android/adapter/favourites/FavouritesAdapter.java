/*
 * Shows favourite songs with a single holder type. A song is dropped from the list as soon as its
 * favourite button is clicked, and the click is then passed on to the base adapter.
 */
package com.dorvilia.android.adapter.favourites;

import android.content.Context;

import com.dorvilia.android.adapter.base.BaseSongListAdapter;
import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.favourites.holder.FavouriteHolder;
import com.dorvilia.android.data.remote.api.response.Song;

public class FavouritesAdapter extends BaseSongListAdapter {

    public FavouritesAdapter(Context context, Listener listener) {
        super(context, listener);
    }

    @Override
    protected Class<? extends BindingHolder>[] getHolderClasses() {
        return new Class[] { FavouriteHolder.class };
    }

    @Override
    public int getItemType(int position, Song item) {
        return FavouriteHolder.TYPE_ID;
    }

    @Override
    public void onFavouriteClicked(Song song, boolean toFave) {
        // If the song is not in the list, indexOf gives -1 and the guard fails. The click is then
        // ignored entirely, and the base handler is not called either.
        int position = list.indexOf(song);
        if (position > -1 && position < list.size()) {
            list.remove(position);
            // The count is lowered together with the list, so the two stay in step.
            totalSongCount--;
            notifyItemRemoved(position);
            super.onFavouriteClicked(song, toFave);
        }
    }

}
