/*
 * Row for one playlist in PlaylistsAdapter: onCreate binds the views with ButterKnife, and
 * onBindWith fills in the name and song count. The two click handlers pass the bound playlist to
 * the adapter.
 */
package com.dorvilia.android.adapter.playlists.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.adapter.playlists.PlaylistsAdapter;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class PlaylistHolder extends BindingHolder<Playlist, Object> {

	public static final int TYPE_ID = 1;
	@BindView(R.id.text_name) FontTextView nameText;
	@BindView(R.id.text_count) FontTextView countText;
	@BindView(R.id.text_count_small) FontTextView smallCountText;
	/**
	 * Set on every bind, so the click handlers report the playlist this row currently shows rather
	 * than one from an earlier bind.
	 */
	protected Playlist item;

	public PlaylistHolder(BindingHolderBuilder builder) {
		super(builder);
	}

	@Override
	public int getTypeId() {
		return TYPE_ID;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.holder_playlist;
	}

	@Override
	public void onCreate(View view) {
		ButterKnife.bind(this, view);
	}

	@Override
	public Object onBindWith(int position, Playlist item) {
		this.item = item;
		nameText.setText(item.getName());
		countText.setText(Integer.toString(item.getSongsCount()));
		// The same count goes into both count views.
		smallCountText.setText(Integer.toString(item.getSongsCount()));
		return null;
	}

	@SuppressWarnings("unused")
	@OnClick(R.id.layout_root)
	public void onClicked() {
		// If the holder is hosted by any other adapter type, the click is ignored; the share
		// handler below does the same.
		if (getAdapter() instanceof PlaylistsAdapter) {
			((PlaylistsAdapter) getAdapter()).onPlaylistClicked(item);
		}
	}

	@SuppressWarnings("unused")
	@OnClick(R.id.button_share)
	public void onShareClicked() {
		if (getAdapter() instanceof PlaylistsAdapter) {
			((PlaylistsAdapter) getAdapter()).onShareClicked(item);
		}
	}
}
