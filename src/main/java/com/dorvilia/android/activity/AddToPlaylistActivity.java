/*
 * Hosts the add-to-playlist screen for one song, launched for a result through either static
 * starter, which packs the song and a source label into the intent. onCreate reads the song back
 * and places an AddToPlaylistFragment at the root of the push-navigation stack, with this activity
 * as its listener. When the fragment reports that the song was added, the activity logs an
 * analytics event carrying the source label and both slugs, returns RESULT_OK to the caller and
 * finishes.
 */
package com.dorvilia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivirex.toolkit.config.PushNavigationActivityConfig;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.data.local.database.model.SongToPlay;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.fragment.playlists.AddToPlaylistFragment;
import com.shutterstock.dorvilia.android.R;

public class AddToPlaylistActivity extends BaseActivity implements AddToPlaylistFragment.Listener {

    /**
     * Request code given to startActivityForResult, so the caller can recognise this screen's
     * result in its onActivityResult.
     */
    public static final int ADD_REQUEST_CODE = 23;
    /**
     * The starters write and the getters read under these same keys, so they must stay in step.
     */
    private static final String KEY_SONG = ".AddToPlaylistActivity.KEY_SONG";
    private static final String KEY_FROM = ".AddToPlaylistActivity.KEY_FROM";
    private Song song;

    public static void startActivityForResult(Activity activity, String from, Song song) {
        Intent intent = new Intent(activity, AddToPlaylistActivity.class);

        intent.putExtra(KEY_SONG, song);
        intent.putExtra(KEY_FROM, from);

        activity.startActivityForResult(intent, ADD_REQUEST_CODE);
    }

    /**
     * Converts a locally stored song with Song.fromDBModel, so the activity receives a Song extra
     * from either starter.
     */
    public static void startActivityForResult(Activity activity, String from, SongToPlay song) {
        Intent intent = new Intent(activity, AddToPlaylistActivity.class);

        intent.putExtra(KEY_SONG, Song.fromDBModel(song));
        intent.putExtra(KEY_FROM, from);

        activity.startActivityForResult(intent, ADD_REQUEST_CODE);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private AddToPlaylistFragment fragment;

    @Override
    protected PushNavigationActivityConfig initializeConfig() {
        return PushNavigationActivityConfig.with(R.id.toolbar, R.layout.activity_add_to_playlist, R.id.fragment_container, R.drawable.ic_back, R.drawable.ic_back).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupViews();
        if (toolbar != null) {
            // Zero insets remove the toolbar's default start and end content padding.
            toolbar.setContentInsetsAbsolute(0, 0);
        }

        fragment = AddToPlaylistFragment.newInstance(getSong());
        fragment.setListener(this);

        pushNavigationFragmentToRoot(fragment);
    }

    /**
     * Reads the song from the intent on the first call and caches it; if the extra is absent the
     * field stays null and the intent is read again on the next call.
     */
    private Song getSong() {
        if (song == null) {
            song = (Song) getIntent().getSerializableExtra(KEY_SONG);
        }

        return song;
    }

    /**
     * Returns the label the starter passed as from, or null when the activity was started without
     * it.
     */
    private String getActionLocation() {
        return getIntent().getStringExtra(KEY_FROM);
    }

    private void setupViews() {

    }

    @Override
    public void onAddedToPlaylist(Song song, Playlist playlist) {
        // The event map takes the source label, the song slug, the item type "song" and the target
        // playlist slug.
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.ADD_TO_PLAYLIST.eventMap(getActionLocation(), song.getSlug(), "song", playlist.getSlug()));

        // The intent is empty, so the caller learns only that the add succeeded.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
