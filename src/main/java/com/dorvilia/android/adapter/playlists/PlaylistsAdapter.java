/*
 * Adapter for the plain playlist list: PlaylistHolder rows call onPlaylistClicked and
 * onShareClicked here, and the adapter hands each call to the Listener given at construction.
 */
package com.dorvilia.android.adapter.playlists;

import android.content.Context;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.RefreshableBindingAdapter;
import com.dorvilia.android.adapter.playlists.holder.PlaylistHolder;
import com.dorvilia.android.data.remote.api.response.Playlist;

public class PlaylistsAdapter extends RefreshableBindingAdapter<Playlist> {
	protected Listener listener;

	public PlaylistsAdapter(Context context, Listener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Only the insertion is announced; shifted rows need no rebind because PlaylistHolder keeps
	 * its item, not its position, for clicks.
	 */
	public void addNew(Playlist item) {
		list.add(0, item);
		notifyItemInserted(0);
	}

	public interface Listener {
		void onPlaylistClicked(Playlist item);
		void onShareClicked(Playlist item);
	}

	@Override
	protected Class<? extends BindingHolder>[] getHolderClasses() {
		return new Class[] { PlaylistHolder.class };
	}

	@Override
	public int getItemType(int position, Playlist item) {
		return PlaylistHolder.TYPE_ID;
	}

	@Override
	protected void onHolderCreated(BindingHolder holder) {
	}

	/**
	 * Both click forwards drop the event when no listener was supplied.
	 */
	public void onPlaylistClicked(Playlist item) {
		if (listener != null) {
			listener.onPlaylistClicked(item);
		}
	}

	public void onShareClicked(Playlist item) {
		if (listener != null) {
			listener.onShareClicked(item);
		}
	}
}
