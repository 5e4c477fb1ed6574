/*
 * Drives the header row of a song list: a random background image, the song title and artist, a
 * play/pause control, and favourite, add-to-playlist and share buttons. onCreate binds the views
 * and loads the background, and onBindWith takes the song from a SongAdapter, not from the item
 * passed in, and fills the views. Clicks are forwarded to a BaseSongListAdapter together with the
 * song field, which stays null until a bind finds song details. updateOnScroll moves and fades the
 * views as the list scrolls.
 */
package com.dorvilia.android.adapter.song.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilia.android.DorviLiaApplication;
import com.dorvilia.android.adapter.base.BaseSongListAdapter;
import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.adapter.song.SongAdapter;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class SongHeaderHolder extends BindingHolder<Object, Object> {

    /**
     * Returned by getTypeId to tell this header row apart from other holder types.
     */
    public static final int TYPE_ID = 8;

    @BindView(R.id.image_background) protected ImageView backgroundImage;
    @BindView(R.id.layout_title) protected LinearLayout titleLayout;
    @BindView(R.id.text_title) protected FontTextView songTitleText;
    @BindView(R.id.text_author) protected FontTextView authorText;
    @BindView(R.id.layout_sticky) protected LinearLayout stickyLayout;
    @BindView(R.id.button_play) protected LinearLayout playButton;
    @BindView(R.id.image_playback_status) protected ImageView playbackStatusImage;
    @BindView(R.id.text_playback_status) protected FontTextView playbackStatusText;
    @BindView(R.id.view_dim) protected View dimView;
    @BindView(R.id.layout_buttons) protected LinearLayout buttonsLayout;
    @BindView(R.id.button_favourite) protected ImageButton favouriteButton;
    /**
     * Holds the add-to-playlist, favourite and share buttons in that order; the favourite button
     * is also bound alone in favouriteButton.
     */
    @BindViews( {
            R.id.button_add_to_playlist,
            R.id.button_favourite,
            R.id.button_share} ) protected ImageButton[] imageButtons;

    private Song song;

    PreferencesProvider preferencesProvider;

    public SongHeaderHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_song_header;
    }

    @Override
    public void onCreate(View view) {
        // Binding must come first, as every view field is null until it runs.
        ButterKnife.bind(this, view);

        // Random header background
        int[] images = new int[] {R.drawable.song1, R.drawable.song2, R.drawable.song3, R.drawable.song4, R.drawable.song5, R.drawable.song9, R.drawable.song7, R.drawable.song8, R.drawable.song10, R.drawable.song11, R.drawable.song12};
        preferencesProvider = DorviLiaApplication.getComponent(view.getContext()).preferencesProvider();
        // A new background is drawn each time a holder is created: nextInt gives an index from 0
        // to length - 1 over the eleven drawables, and fit with centerCrop scales the image to the
        // view's bounds.
        Picasso.with(getContext()).load(images[new Random().nextInt(images.length)]).fit().centerCrop().
                into(backgroundImage);
    }

    @Override
    public Object onBindWith(int position, Object item) {
        // The item argument is not used; the song comes from the adapter, and the method always
        // returns null.
        if (getAdapter() instanceof SongAdapter) {
            song = ((SongAdapter) getAdapter()).getSongDetails();

            if (song != null && getContext() != null) {
                songTitleText.setText(song.getTitle());
                authorText.setText(getContext().getString(R.string.song_lbl_by, song.getArtist().getName()));

                favouriteButton.setSelected(song.isFavourite());

                if (getAdapter() instanceof BaseSongListAdapter) {
                    // The button follows the adapter's currently playing id, so each rebind resets
                    // it to match.
                    setPlaying(((BaseSongListAdapter) getAdapter()).getCurrentlyPlayingSongId() == song.getId());
                }
            }
        }
        return null;
    }

    public void setPlaying(boolean playing) {
        Context context = getContext();

        // Skips the update when called before onCreate has bound the views or when there is no
        // context.
        if (context != null && playbackStatusText != null) {
            if (playing) {
                playbackStatusText.setText(context.getString(R.string.song_btn_pause));
                playbackStatusImage.setImageResource(R.drawable.ic_btn_pause);
            }
            else {
                playbackStatusText.setText(context.getString(R.string.song_btn_play));
                playbackStatusImage.setImageResource(R.drawable.ic_btn_play);
            }
        }
    }

    /**
     * The code uses -scrollY throughout, so the effects grow as scrollY becomes more negative.
     * Example with a 300 px image and scrollY -150: the background shifts by max(-300, 75) = 75,
     * the title by 75, and the buttons fade to 1 - 150/300 = 0.5.
     */
    public void updateOnScroll(int scrollY) {
        if (authorText != null) {
            // Before layout the height is 0, and the float divisions below then give infinity or
            // NaN instead of throwing.
            int maxHeight = backgroundImage.getHeight();

            backgroundImage.setTranslationY(Math.max(-maxHeight, -scrollY / 2));
            titleLayout.setTranslationY(-scrollY / 2f);
            buttonsLayout.setAlpha(1 - (float)-scrollY / (float)maxHeight);

            // Past a third of the image height the dim layer fades in: at -scrollY 150 of 300 its
            // alpha is 3 * 0.5 - 1 = 0.5, and the image and title drop to 1 - 0.25 = 0.75. At
            // exactly a third the formula gives 0, so the two branches agree at the boundary.
            if (-scrollY > maxHeight / 3) {
                dimView.setAlpha(3 * ((float)-scrollY / (float)maxHeight) - 1);
                backgroundImage.setAlpha(1 - dimView.getAlpha() / 2);
                titleLayout.setAlpha(backgroundImage.getAlpha());
            }
            else {
                dimView.setAlpha(0);
                backgroundImage.setAlpha(1);
                titleLayout.setAlpha(1);
            }
        }
    }

    @OnClick(R.id.button_play)
    public void onHeaderPlayClicked() {
        Context context = getContext();

        if (getAdapter() instanceof BaseSongListAdapter && song != null && getContext() != null) {
            // The displayed label stands for the playing state: if it shows the pause label the
            // song is playing, so the click switches the button to play and asks the adapter to
            // pause, and the reverse otherwise.
            if (playbackStatusText.getText().equals(context.getString(R.string.song_btn_pause))) {
                playbackStatusText.setText(context.getString(R.string.song_btn_play));
                playbackStatusImage.setImageResource(R.drawable.ic_btn_play);
                ((BaseSongListAdapter) getAdapter()).playPauseSong(song, false);
            }
            else {
                playbackStatusText.setText(context.getString(R.string.song_btn_pause));
                playbackStatusImage.setImageResource(R.drawable.ic_btn_pause);
                ((BaseSongListAdapter) getAdapter()).playPauseSong(song, true);
            }
        }
    }

    @OnClick(R.id.button_favourite)
    public void onFavouriteClicked() {
        if (getAdapter() instanceof BaseSongListAdapter) {
            // The selection is flipped first so the adapter receives the new favourite state.
            favouriteButton.setSelected(!favouriteButton.isSelected());
            ((BaseSongListAdapter) getAdapter()).onFavouriteClicked(song, favouriteButton.isSelected());
        }
    }

    @OnClick(R.id.button_add_to_playlist)
    public void onAddToPlaylistClicked() {
        if (getAdapter() instanceof BaseSongListAdapter) {
            ((BaseSongListAdapter) getAdapter()).onAddToPlaylistClicked(song);
        }
    }

    @OnClick(R.id.button_share)
    public void onShareClicked() {
        if (getAdapter() instanceof BaseSongListAdapter) {
            ((BaseSongListAdapter) getAdapter()).onShareClicked(song);
        }
    }

    @OnClick(R.id.text_author)
    public void onArtistClicked() {
        if (getAdapter() instanceof BaseSongListAdapter) {
            ((BaseSongListAdapter) getAdapter()).showArtistDetails(song);
        }
    }
}
