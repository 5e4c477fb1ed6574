/*
 * Lists the user's playlists in a refreshable recycler and turns taps into presenter calls or
 * navigation. onCreateFragmentView injects, inflates, binds, builds the adapter and then attaches
 * the presenter, and onDestroyView detaches it. The list is fetched in onResume when the adapter
 * is empty, in loadItems, and through refresh each time the screen comes back on top. Presenter
 * results arrive through the Playlists_MvpView callbacks, which hand items to the base class's
 * onObtainedItems, add a new row, or show a toast.
 */
package com.dorvilia.android.fragment.playlists;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import au.com.zaltenia.shelly.Shelly;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivirex.toolkit.config.PushBackConfig;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.recycler.PushNavigationRecyclerView;
import com.mivirex.toolkit.recycler.RefreshableAdapter;
import com.dorvilia.android.adapter.playlists.PlaylistsAdapter;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.dialog.SingleInputDialog;
import com.dorvilia.android.fragment.AdjustableBottomPaddingRecyclerFragment;
import com.dorvilia.android.mvp.presenter.fragment.Playlists_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Playlists_MvpView;
import com.dorvilia.android.view.RefreshableRecycler;
import com.shutterstock.dorvilia.android.R;

import java.util.List;

import javax.inject.Inject;

/**
 * The user's playlists. A row opens its details; "new playlist" asks for a name and adds the
 * created playlist on top.
 */
public class PlaylistsFragment extends AdjustableBottomPaddingRecyclerFragment implements Playlists_MvpView, PlaylistsAdapter.Listener {

    @Inject
    Playlists_MvpPresenter presenter;
    @Inject
    PreferencesProvider preferencesProvider;

    @BindView(R.id.recycler)
    RefreshableRecycler recycler;

    /**
     * Created in setupRecycler; onResume reads its item count, so it must exist before the
     * fragment resumes.
     */
    protected PlaylistsAdapter adapter;

    public static PlaylistsFragment newInstance() {
        return new PlaylistsFragment();
    }

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        return PushNavigationFragmentConfig.with(context.getString(R.string.home_tab_playlists))
                .clearParentOptionsMenu()
                .configurePushBack(PushBackConfig.with().disabled())
                .build();
    }

    @Override
    public void onTransactionPrepared(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // presenter and preferencesProvider stay null until this runs.
        getFragmentComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        // Binding must come before setupRecycler, which uses the bound recycler field.
        ButterKnife.bind(this, view);

        setupRecycler();
        // Attached after setupRecycler, so any result the presenter delivers finds the adapter
        // ready.
        presenter.attachView(this);
        analyticsUtils.trackScreen(getActivity(), "Playlists");

        return view;
    }

    @Override
    public String title() {
        return "Playlists";
    }

    private void setupRecycler() {
        adapter = new PlaylistsAdapter(getApplicationContext(), this);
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
    protected int adjustablePaddingView() {
        // Names the view whose bottom padding the base class adjusts; here it is the list itself.
        return R.id.recycler;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches only when the list is empty, so returning to a filled list keeps it; a user with
        // no playlists gets a fetch on every resume.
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

    /**
     * A playlist may have been renamed, emptied or deleted in its details, so the list is loaded
     * again.
     */
    @Override
    public void onBackOnTop() {
        super.onBackOnTop();
        refresh();
    }

    @OnClick(R.id.button_new_playlist)
    public void onNewPlaylistClicked() {
        new SingleInputDialog(getActivity(), R.string.playlists_hint_name, R.string.playlists_btn_create, null,
                new SingleInputDialog.Listener() {
                    // Cancelling sends nothing to the presenter, so there is nothing to undo.
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onInputAccepted(String input) {
                        // Nothing is added here; the row appears when onPlaylistCreated returns
                        // the created playlist, and a failure goes to onPlaylistCreateFailed.
                        presenter.addPlaylist(input);
                    }
                }).show();
    }

    @Override
    public void onPlaylistClicked(Playlist item) {
        // The details screen takes its name, slug and search request from this Playlist; changes
        // made there show up here through onBackOnTop.
        pushNavigationFragment(PlaylistDetailsFragment.newInstance(item));
    }

    @Override
    public void onShareClicked(Playlist item) {
        // The event carries the screen title, the playlist slug and a "playlist" type tag.
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.OPEN_SHARE_BOX.eventMap(title(), item.getSlug(), "playlist"));
        // share_body is formatted with the share_playlist text as its argument.
        final String bodyTxt = getString(R.string.share_body, getString(R.string.share_playlist));
        // The link is playlist_share_url filled with the slug, so each playlist shares its own
        // URL.
        Shelly.share(getContext())
                .url(getString(R.string.playlist_share_url, item.getSlug()))
                .text(bodyTxt)
                .send();
    }

    @Override
    public void onPlaylistsFetched(List<Playlist> playlists) {
        // Passing the size as the total marks the list complete, e.g. 7 playlists give 7 of 7, so
        // the base class expects no further page.
        onObtainedItems(this, playlists, playlists.size());
    }

    @Override
    public void onPlaylistsFailed() {
        // The base class handles the failed load; no message is shown here.
        onFailedToObtainItems();
    }

    @Override
    public void onPlaylistCreated(Playlist playlist) {
        // After the event name and screen title come key-value pairs: the playlist name and the
        // stored user id.
        analyticsUtils.trackEvent("playlistCreated", title(), "playlistName", playlist.getName(), "userId", preferencesProvider.getUserId());
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.CREATE_PLAYLIST.eventMap(playlist.getName()));

        // Added to the adapter directly, so no reload is needed to show the new playlist.
        adapter.addNew(playlist);
    }

    @Override
    public void onPlaylistCreateFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Playlists_MvpView also carries add-to-playlist results; this screen starts no such add, so
     * both callbacks do nothing.
     */
    @Override
    public void onAddedToPlaylist(Playlist playlist) {
    }

    @Override
    public void onAddToPlaylistFailed(String message) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors attachView in onCreateFragmentView.
        presenter.detachView();
    }
}
