package com.dorvilia.android.adapter.favourites.holder;

import com.dorvilia.android.adapter.base.holder.BaseSongHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;

/**
 * Song holder for the favourites list; the favourite button is always shown as selected
 */
public class FavouriteHolder extends BaseSongHolder {

    /**
     * Must equal the 0 that FavouritesAdapter.getItemType returns for every item, the only holder
     * type.
     */
    public static final int TYPE_ID = 0;

    public FavouriteHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public Object onBindWith(int position, Object data) {

        // Every song in this list is a favourite
        favouriteButton.setSelected(true);

        return super.onBindWith(position, data);
    }

}
