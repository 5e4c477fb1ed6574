/*
 * Binds one row of the song list: it shows the title and artist of a song, or placeholder views
 * when the row has no song, and reflects playing, favourite and playlist-mode state taken from the
 * owning adapter. Clicks on the title, artist and buttons are passed to the adapter's forwarding
 * methods, but only while the row holds a song and the adapter is a BaseSongListAdapter.
 * Play-pause and favourite clicks flip the button's selected state first and pass the new state
 * on.
 */
package com.dorvilia.android.adapter.base.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilia.android.adapter.base.BaseSongListAdapter;
import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public abstract class BaseSongHolder extends BindingHolder<Object, Object> {

    @BindView(R.id.layout_root)
    protected LinearLayout rootLayout;

    @BindView(R.id.text_title)
    protected FontTextView titleText;

    @BindView(R.id.text_author)
    protected FontTextView authorText;

    @BindView(R.id.button_favourite)
    protected ImageButton favouriteButton;

    @BindView(R.id.button_add_to_playlist)
    protected ImageButton addToPlaylistbutton;

    @BindView(R.id.button_play_pause)
    protected ImageButton playPauseButton;

    @BindView(R.id.empty_title)
    protected View emptyTitleView;

    @BindView(R.id.empty_artist)
    protected View emptyArtistView;

    /**
     * Song shown by this row, or null for a placeholder row; every click handler does nothing
     * while it is null.
     */
    protected Song item;

    public BaseSongHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_song_list_item;
    }

    @Override
    public void onCreate(View inflatedView) {
        ButterKnife.bind(this, inflatedView);
    }

    @Override
    public Object onBindWith(int position, Object data) {
        if (data instanceof Song) {
            this.item = (Song) data;
            titleText.setText(item.getTitle());
            authorText.setText(getContext().getString(R.string.popular_lbl_by, item.getArtist().getName()));
            //reset current toggles
            playPauseButton.setSelected(false);
            favouriteButton.setSelected(item.isFavourite());
            // Playing and playlist-mode state come from the adapter, so they are applied only when
            // it is a BaseSongListAdapter; otherwise play stays off from the reset above.
            if (getAdapter() instanceof BaseSongListAdapter) {
                setPlaying(((BaseSongListAdapter) getAdapter()).getCurrentlyPlayingSongId() == item.getId());
                addToPlaylistbutton.setSelected(((BaseSongListAdapter) getAdapter()).isRemoveFromPlaylistMode());
            }
        } else {
            // Anything that is not a Song, including null, makes this a placeholder row and clears
            // any playing look left over from an earlier bind.
            this.item = null;
            setPlaying(false);
        }
        // Runs after both branches so a reused holder switches correctly between song and
        // placeholder views.
        setPlaceholder(this.item == null);
        return null;
    }

    private void setPlaceholder(boolean isPlaceholder) {
        titleText.setVisibility(isPlaceholder ? View.GONE : View.VISIBLE);
        authorText.setVisibility(isPlaceholder ? View.GONE : View.VISIBLE);
        emptyTitleView.setVisibility(isPlaceholder ? View.VISIBLE: View.GONE);
        emptyArtistView.setVisibility(isPlaceholder ? View.VISIBLE: View.GONE);
    }

    /**
     * The background follows the button: bunker while playing, onyx otherwise.
     */
    public void setPlaying(boolean playing) {
        playPauseButton.setSelected(playing);
        rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), playPauseButton.isSelected() ? R.color.bunker : R.color.onyx));
    }

    @OnClick(R.id.text_title)
    public void onSongTitleClicked() {
        if (getAdapter() instanceof BaseSongListAdapter && item != null) {
            ((BaseSongListAdapter) getAdapter()).showSongDetails(item);
        }
    }

    @OnClick(R.id.text_author)
    public void onAuthorClicked() {
        if (getAdapter() instanceof BaseSongListAdapter && item != null) {
            ((BaseSongListAdapter) getAdapter()).showArtistDetails(item);
        }
    }

    @OnClick(R.id.button_favourite)
    public void onFavouriteClicked() {
        if (getAdapter() instanceof BaseSongListAdapter && item != null) {
            // Toggled before the call so the adapter receives the state just chosen. Example: an
            // unselected favourite becomes selected and true is passed.
            favouriteButton.setSelected(!favouriteButton.isSelected());
            ((BaseSongListAdapter) getAdapter()).onFavouriteClicked(item, favouriteButton.isSelected());
        }
    }

    @OnClick(R.id.button_add_to_playlist)
    public void onAddToPlaylistClicked() {
        if (getAdapter() instanceof BaseSongListAdapter && item != null) {
            ((BaseSongListAdapter) getAdapter()).onAddToPlaylistClicked(item);
        }
    }

    @OnClick(R.id.button_share)
    public void onShareClicked() {
        if (getAdapter() instanceof BaseSongListAdapter && item != null) {
            ((BaseSongListAdapter) getAdapter()).onShareClicked(item);
        }
    }

    @OnClick(R.id.button_play_pause)
    public void onPlayPauseClicked() {
        if (getAdapter() instanceof BaseSongListAdapter && item != null) {
            // setPlaying toggles the button and the background first, so the state passed on is
            // the new one.
            setPlaying(!playPauseButton.isSelected());
            ((BaseSongListAdapter) getAdapter()).playPauseSong(item, playPauseButton.isSelected());
        }
    }
}
