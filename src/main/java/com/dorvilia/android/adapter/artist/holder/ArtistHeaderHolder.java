/*
 * Header row at position 0 of the artist list. It shows a randomly chosen background image, the
 * artist's name and an expandable description. The artist is read from ArtistAdapter, not from the
 * bound item. Expand and collapse changes are reported back through the adapter, and the adapter
 * forwards scroll deltas to updateOnScroll for a parallax effect on the image.
 */
package com.dorvilia.android.adapter.artist.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.dorvilia.android.adapter.artist.ArtistAdapter;
import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.data.remote.api.response.Artist;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class ArtistHeaderHolder extends BindingHolder<Object, Object> {
    /**
     * ArtistAdapter assigns the ids 0, 1, 2 and 4 by position, so each holder's id must stay
     * distinct.
     */
    public static final int TYPE_ID = 0;
    @BindView(R.id.image_background)
    ImageView artistImage;
    @BindView(R.id.text_artist_name)
    FontTextView artistNameText;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expandableTextView;

    private Artist artist;

    public ArtistHeaderHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_artist_header;
    }

    @Override
    public void onCreate(View convertView) {
        ButterKnife.bind(this, convertView);

        int[] pictures = new int[]{
                R.drawable.song1,
                R.drawable.song2,
                R.drawable.song3,
                R.drawable.song4,
                R.drawable.song5,
                R.drawable.song9,
                R.drawable.song7,
                R.drawable.song8,
                R.drawable.song10,
                R.drawable.song11,
                R.drawable.song12};

        // nextInt(11) yields 0 to 10, so every drawable can be chosen; the pick happens once per
        // created holder, so rebinding keeps the same background.
        int random = new Random().nextInt(pictures.length);
        Picasso.with(getContext())
                .load(pictures[random])
                .fit()
                .centerCrop()
                .into(artistImage);
    }

    @Override
    public Object onBindWith(int position, @Nullable Object item) {
        // The item argument is ignored; the header's content always comes from the adapter's
        // current artist.
        if (getAdapter() instanceof ArtistAdapter) {
            artist = ((ArtistAdapter) getAdapter()).getArtist();
            // Comparing against the shown name makes a rebind with the same artist leave the
            // description and listener untouched, while a different artist replaces all three.
            if (artist != null && !artist.getName().equals(artistNameText.getText().toString())) {
                artistNameText.setText(artist.getName());
                expandableTextView.setText(artist.getDescription());

                // The adapter type is checked again when the event fires, and the expand state is
                // forwarded to the adapter's listener.
                expandableTextView.setOnExpandStateChangeListener((textView, isExpanded) -> {
                    if (getAdapter() instanceof ArtistAdapter) {
                        ((ArtistAdapter) getAdapter()).expandDetails(isExpanded);
                    }
                });
            }
        }
        return null;
    }

    /**
     * Makes a parallax scroll effect for Artist header.
     *
     * @param yChange - increment of the header change.
     */
    public void updateOnScroll(int yChange) {
        if (artistImage != null) {
            int imageHeight = artistImage.getHeight();

            // Moves the image up at half the scroll speed, never by more than its own height: with
            // height 400, a yChange of 301 gives -150 through integer division and 1000 gives
            // -400; before layout the height is 0, so the translation stays 0.
            float translation = Math.max(-imageHeight, -yChange / 2);

            artistImage.setTranslationY(translation);
        }
    }
}
