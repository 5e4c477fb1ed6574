/*
 * Backs a single-choice playlist picker: SelectablePlaylistHolder rows ask isPositionSelected when
 * binding and report clicks through setSelectedPosition. The selection is one index into the
 * inherited list, so any insertion must shift it and rebind the rows after it.
 */
package com.dorvilia.android.adapter.playlists;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.RefreshableBindingAdapter;
import com.dorvilia.android.adapter.playlists.holder.SelectablePlaylistHolder;
import com.dorvilia.android.data.remote.api.response.Playlist;

public class AddToPlaylistAdapter extends RefreshableBindingAdapter<Playlist> {

	/**
	 * Index of the chosen row, or RecyclerView.NO_POSITION (-1) while nothing is chosen.
	 */
	private int selectedPosition = RecyclerView.NO_POSITION;

	public AddToPlaylistAdapter(Context context) {
		super(context);
	}

	/**
	 * Puts the item at the top. Example: with row 2 selected, the selection moves to 3 so it still
	 * marks the same playlist. Rows 1 onward are rebound because each SelectablePlaylistHolder
	 * keeps the position it was bound with for its click handler.
	 */
	public void addNew(Playlist item) {
		list.add(0, item);
		notifyItemInserted(0);

		if (selectedPosition != RecyclerView.NO_POSITION) {
			setSelectedPosition(selectedPosition + 1);
		}

		if (list.size() > 1) {
			notifyItemRangeChanged(1, list.size() - 1);
		}
	}

	@Override
	protected Class<? extends BindingHolder>[] getHolderClasses() {
		return new Class[] { SelectablePlaylistHolder.class };
	}

	@Override
	public int getItemType(int position, Playlist item) {
		return SelectablePlaylistHolder.TYPE_ID;
	}

	@Override
	protected void onHolderCreated(BindingHolder holder) {
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public Playlist getItem(int position) {
		return list.get(position);
	}

	public boolean isPositionSelected(int position) {
		return position == selectedPosition;
	}

	/**
	 * Passing the current position does nothing, so a click never clears the selection; otherwise
	 * the old row and the new row are both redrawn.
	 */
	public void setSelectedPosition(int selectedPosition) {
		if (this.selectedPosition != selectedPosition) {
			if (this.selectedPosition > RecyclerView.NO_POSITION) {
				notifyItemChanged(this.selectedPosition);
			}
			this.selectedPosition = selectedPosition;
			notifyItemChanged(this.selectedPosition);
		}
	}

	@Nullable
	public Playlist getSelectedPlaylist() {
		// Returns null when nothing is selected or the stored index lies past the end of the list.
		return (selectedPosition > RecyclerView.NO_POSITION && selectedPosition < getItemCount()) ? getItem(selectedPosition) : null;
	}
}
