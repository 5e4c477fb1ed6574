/*
 * Screen that picks a playlist for one song. The song travels in the arguments, the presenter
 * loads the user's playlists into the adapter, and the add button sends the selected playlist with
 * the song's slug to the presenter. The results come back through the Playlists_MvpView methods. A
 * playlist created from the dialog also goes through the presenter. The presenter is attached in
 * onCreateFragmentView and detached in onDestroyView, so calls to it belong between those two
 * points.
 */
package com.dorvilia.android.fragment.playlists;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.recycler.PushNavigationRecyclerView;
import com.mivirex.toolkit.recycler.RefreshableAdapter;
import com.dorvilia.android.adapter.playlists.AddToPlaylistAdapter;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.dialog.SingleInputDialog;
import com.dorvilia.android.fragment.BaseRecyclerFragment;
import com.dorvilia.android.mvp.presenter.fragment.Playlists_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Playlists_MvpView;
import com.dorvilia.android.view.RefreshableRecycler;
import com.shutterstock.dorvilia.android.R;

import java.util.List;

import javax.inject.Inject;

/**
 * Adds one song to a playlist the user picks from the list, or creates first. The listener is
 * told once the song is in the playlist.
 */
public class AddToPlaylistFragment extends BaseRecyclerFragment implements Playlists_MvpView {

    private static final String ARG_SONG = "com.dorvilia.android.fragment.playlists.AddToPlaylistFragment.ARG_SONG";

    public interface Listener {
        void onAddedToPlaylist(Song song, Playlist playlist);
    }

    @Inject
    Playlists_MvpPresenter presenter;

    @BindView(R.id.recycler)
    RefreshableRecycler recycler;

    protected AddToPlaylistAdapter adapter;

    /**
     * Set by the caller after newInstance and not kept in the arguments. While it is null, a
     * successful add tells no one.
     */
    private Listener listener;

    /**
     * Factory method that creates an instance of AddToPlaylistFragment
     *
     * @return Fragment ready to be attached to the fragment container
     */
    public static AddToPlaylistFragment newInstance(Song song) {
        final AddToPlaylistFragment fragment = new AddToPlaylistFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_SONG, song);
        fragment.setArguments(args);

        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Read from the arguments on every call instead of being cached. A fragment made without
     * newInstance has no arguments, so this call throws.
     */
    private Song getSong() {
        return (Song) getArguments().getSerializable(ARG_SONG);
    }

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        return PushNavigationFragmentConfig.with(context.getString(R.string.add_playlist_title))
                .build();
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before attachView below, which needs presenter to be set.
        getFragmentComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_add_to_playlist, container, false);
        // Binding must come before setupRecycler, which uses the bound recycler field.
        ButterKnife.bind(this, view);

        setupRecycler();
        // Attached only once the adapter exists, since onPlaylistsFetched and the other callbacks
        // write to it.
        presenter.attachView(this);
        analyticsUtils.trackScreen(getActivity(), "Add to playlist");

        return view;
    }

    @Override
    public String title() {
        return "Add to playlist";
    }

    private void setupRecycler() {
        adapter = new AddToPlaylistAdapter(getApplicationContext());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
    }

    @Override
    protected PushNavigationRecyclerView getRecyclerView() {
        return recycler;
    }

    @Override
    protected RefreshableAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches only when the adapter is empty. Coming back to the screen keeps the list already
        // loaded, while an empty result is fetched again on every resume.
        if (adapter.getItemCount() == 0) {
            presenter.getPlaylists();
        }
    }

    /**
     * Playlists come in one piece, so offset and limit are not used.
     */
    @Override
    protected void loadItems(int offset, int limit) {
        presenter.getPlaylists();
    }

    @OnClick(R.id.button_new_playlist)
    public void onNewPlaylistClicked() {
        // Cancelling leaves the list as it is. An accepted name goes to the presenter, and the
        // outcome is shown by onPlaylistCreated or onPlaylistCreateFailed below.
        new SingleInputDialog(getActivity(), R.string.playlists_hint_name, R.string.playlists_btn_create, null,
                new SingleInputDialog.Listener() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onInputAccepted(String input) {
                        presenter.addPlaylist(input);
                    }
                }).show();
    }

    /**
     * Nothing happens until a playlist is selected.
     */
    @OnClick(R.id.button_add)
    public void onAddClicked() {
        Playlist playlist = adapter.getSelectedPlaylist();
        if (playlist != null) {
            // The presenter gets the song's slug, not the Song itself.
            presenter.addToPlaylist(getContext(), playlist, getSong().getSlug());
        }
    }

    @Override
    public void onPlaylistsFetched(List<Playlist> playlists) {
        // The total passed is the size of this list, since the playlists arrive all at once.
        onObtainedItems(this, playlists, playlists.size());
    }

    @Override
    public void onPlaylistsFailed() {
        onFailedToObtainItems();
    }

    /**
     * The new playlist goes on top and is selected, so "add" puts the song in it.
     */
    @Override
    public void onPlaylistCreated(Playlist playlist) {
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.CREATE_PLAYLIST.eventMap(playlist.getName()));

        adapter.addNew(playlist);
        // The selection is set after the insert, so position 0 is the new playlist and not the one
        // that was first before; any earlier selection is replaced.
        adapter.setSelectedPosition(0);
    }

    @Override
    public void onPlaylistCreateFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAddedToPlaylist(Playlist playlist) {
        if (listener != null) {
            // The song is read from the arguments again, so it is the one given to newInstance.
            listener.onAddedToPlaylist(getSong(), playlist);
        }
    }

    /**
     * Shows the message, such as the one for a song already in the playlist.
     */
    @Override
    public void onAddToPlaylistFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors attachView in onCreateFragmentView.
        presenter.detachView();
    }
}
