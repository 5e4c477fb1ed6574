/*
 * Row for the add-to-playlist picker: onBindWith fills in the name and a formatted song count,
 * then styles the row as selected or not by asking AddToPlaylistAdapter about its position. A
 * click on the root layout makes that position the selection. The click reports the position saved
 * at bind time, so the adapter must rebind rows whenever positions shift.
 */
package com.dorvilia.android.adapter.playlists.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.adapter.playlists.AddToPlaylistAdapter;
import com.dorvilia.android.data.remote.api.response.Playlist;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class SelectablePlaylistHolder extends BindingHolder<Playlist, Object> {

	public static final int TYPE_ID = 2;
	@BindView(R.id.image_checkmark) ImageView checkmarkImage;
	@BindView(R.id.text_name) FontTextView nameText;
	@BindView(R.id.text_count) FontTextView countText;
	@BindView(R.id.layout_root) LinearLayout rootLayout;
	/**
	 * Position from the last onBindWith; it stays stale until the row is bound again.
	 */
	private int position;

	public SelectablePlaylistHolder(BindingHolderBuilder builder) {
		super(builder);
	}

	@Override
	public int getTypeId() {
		return TYPE_ID;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.holder_selectable_playlist;
	}

	@Override
	public void onCreate(View view) {
		ButterKnife.bind(this, view);
	}

	@Override
	public Object onBindWith(int position, Playlist item) {
		nameText.setText(item.getName());
		// Formats the count with the add_playlist_count string resource.
		countText.setText(getContext().getString(R.string.add_playlist_count, item.getSongsCount()));

		this.position = position;
		// Outside an AddToPlaylistAdapter, every row is drawn unselected.
		if (getAdapter() instanceof AddToPlaylistAdapter && ((AddToPlaylistAdapter) getAdapter()).isPositionSelected(position)) {
			// Selected look: white name, bunker background and a visible checkmark.
			nameText.setTextColor(ContextCompat.getColor(nameText.getContext(), android.R.color.white));
			rootLayout.setBackgroundColor(ContextCompat.getColor(rootLayout.getContext(), R.color.bunker));
			checkmarkImage.setVisibility(View.VISIBLE);
		} else {
			nameText.setTextColor(ContextCompat.getColor(nameText.getContext(), R.color.dark_gray));
			rootLayout.setBackgroundColor(ContextCompat.getColor(rootLayout.getContext(), R.color.onyx));
			// INVISIBLE rather than GONE keeps the checkmark's space, so the row layout does not
			// move when the selection changes.
			checkmarkImage.setVisibility(View.INVISIBLE);
		}
		return null;
	}

	@SuppressWarnings("unused")
	@OnClick(R.id.layout_root)
	public void onClicked() {
		// The adapter redraws the old and new rows, which rebinds this holder with the selected
		// look.
		if (getAdapter() instanceof AddToPlaylistAdapter) {
			((AddToPlaylistAdapter) getAdapter()).setSelectedPosition(position);
		}
	}
}
