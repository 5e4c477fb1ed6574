/*
 * Shows one playlist's songs by reusing the base song list with a playlist search request, and
 * sends edits through the details presenter. newInstance puts the name, search request and slug
 * into the arguments, and every later presenter call reads the slug back from there. Results
 * return through the view callbacks: a successful rename retitles the toolbar, a delete closes the
 * screen, and a failed update shows the server's message.
 */
package com.dorvilia.android.fragment.playlists;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvilia.android.data.local.preferences.model.QueueInfo;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.dialog.SingleInputDialog;
import com.dorvilia.android.fragment.BaseSongListFragment;
import com.dorvilia.android.mvp.presenter.fragment.BaseSongList_MvpPresenter;
import com.dorvilia.android.mvp.presenter.fragment.PlaylistDetails_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.PlaylistDetails_MvpView;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

/**
 * The songs of one playlist. Each row's add-to-playlist button removes the song from it; the
 * menu renames or deletes the playlist.
 */
public class PlaylistDetailsFragment extends BaseSongListFragment implements PlaylistDetails_MvpView {

    /**
     * Key for the slug in the arguments; the class-qualified name keeps it apart from the base
     * class's ARG_TITLE and ARG_SEARCH_REQUEST in the same bundle.
     */
    private static final String ARG_PLAYLIST_SLUG = "com.dorvilia.android.fragment.playlists.PlaylistDetailsFragment.ARG_PLAYLIST_SLUG";

    @Inject
    PlaylistDetails_MvpPresenter presenter;

    /**
     * Factory method that creates an instance of PlaylistDetailsFragment
     *
     * @return Fragment ready to be attached to the fragment container
     */
    public static PlaylistDetailsFragment newInstance(Playlist playlist) {
        final PlaylistDetailsFragment fragment = new PlaylistDetailsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, playlist.getName());
        // The base list loads songs from this request; the slug is also stored on its own because
        // rename, delete and remove need it without the request.
        args.putSerializable(ARG_SEARCH_REQUEST, SearchRequest.searchPlaylist(playlist.getSlug()));
        args.putString(ARG_PLAYLIST_SLUG, playlist.getSlug());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Works only for fragments made by newInstance, since the slug exists nowhere but in those
     * arguments.
     */
    private String getPlaylistSlug() {
        return getArguments().getString(ARG_PLAYLIST_SLUG);
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection precedes super, which attaches the presenter.
        getFragmentComponent().inject(this);

        // The player pages this queue from the playlist.
        songQueueInfo.setType(QueueInfo.TYPE_PLAYLIST);
        analyticsUtils.trackScreen(getActivity(), "Playlist details");

        View view = super.onCreateFragmentView(inflater, container, savedInstanceState);
        // Runs after super has built and returned the view, switching the song adapter into remove
        // mode.
        adapter.setRemoveFromPlaylistMode(true);

        return view;
    }

    @Override
    protected BaseSongList_MvpPresenter getPresenter() {
        // The base class takes its presenter from here, so list loading also runs through the
        // injected details presenter.
        return presenter;
    }

    @Override
    public String title() {
        return "Playlist details";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.playlist_details, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_rename:
                showRenameDialog();
                return true;
            case R.id.menu_delete:
                // Runs at once, with no confirmation step; the screen leaves only when
                // onPlaylistDeleted is called.
                presenter.deletePlaylist(getPlaylistSlug());
                return true;
        }
        // Ids other than rename and delete go to the base class's menu handling.
        return super.onOptionsItemSelected(item);
    }

    private void showRenameDialog() {
        new SingleInputDialog(getActivity(), R.string.playlists_hint_name, R.string.playlist_details_btn_save, getTitle(),
                new SingleInputDialog.Listener() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onInputAccepted(String input) {
                        // Only the new name is sent, with null as the last argument; the title
                        // changes only when onPlaylistUpdated confirms.
                        presenter.editPlaylist(getPlaylistSlug(), input, null);
                    }
                }).show();
    }

    /**
     * In remove mode the row's add-to-playlist button removes the song from this playlist. The
     * row goes once the server confirms, in onSongRemoved.
     */
    @Override
    public void onAddToPlaylistClicked(Song song) {
        presenter.removeSong(getPlaylistSlug(), song.getSlug());
    }

    @Override
    public void onPlaylistDetailsReceived(Playlist playlist) {
        //Not implemented
    }

    @Override
    public void onPlaylistUpdated(Playlist playlist) {
        // The name comes from the server's reply rather than the typed input, so the toolbar shows
        // what was saved.
        title = playlist.getName();
        updateToolbar();
    }

    @Override
    public void onPlaylistUpdateFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPlaylistDeleted() {
        // The playlist is gone, so this screen is popped; the playlists list beneath reloads
        // itself in onBackOnTop.
        popNavigationFragment();
    }
}
