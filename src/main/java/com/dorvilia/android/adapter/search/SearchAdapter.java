/*
 * Flattens a search response into one scrolling list of four sections in fixed order: genres,
 * moods, songs, artists. Each non-empty section is a header row followed by its items.
 * getItemCount, getItem and getItemType all walk this same layout, so any change to section order
 * or header rules must be made in all three. Clicks on result rows come back through
 * onSearchResultClicked and are routed to the Listener method that matches the item's type.
 */
package com.dorvilia.android.adapter.search;

import android.content.Context;

import com.dorvilia.android.adapter.binding.BindingAdapter;
import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.search.holder.CategoryHolder;
import com.dorvilia.android.adapter.search.holder.ItemHolder;
import com.dorvilia.android.data.remote.api.response.Artist;
import com.dorvilia.android.data.remote.api.response.BaseRemoteObject;
import com.dorvilia.android.data.remote.api.response.Genre;
import com.dorvilia.android.data.remote.api.response.Mood;
import com.dorvilia.android.data.remote.api.response.SearchCategoryHeader;
import com.dorvilia.android.data.remote.api.response.SearchResponse;
import com.dorvilia.android.data.remote.api.response.Song;
import com.shutterstock.dorvilia.android.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BindingAdapter<BaseRemoteObject> {

	private List<Genre> genres;
	private List<Mood> moods;
	private List<Song> songs;
	private List<Artist> artists;

	private SearchCategoryHeader genresHeader;
	private SearchCategoryHeader moodsHeader;
	private SearchCategoryHeader songsHeader;
	private SearchCategoryHeader artistsHeader;
	private Listener listener;

	public SearchAdapter(Context context, Listener listener) {
		super(context);
		this.listener = listener;
		// Starts with empty lists, so the adapter shows no rows before results arrive.
		this.genres = new ArrayList<>();
		this.moods = new ArrayList<>();
		this.songs = new ArrayList<>();
		this.artists = new ArrayList<>();

		// Headers are built once from string resources and reused for every result set.
		this.genresHeader = new SearchCategoryHeader(context.getString(R.string.search_lbl_category_genres));
		this.moodsHeader = new SearchCategoryHeader(context.getString(R.string.search_lbl_category_moods));
		this.songsHeader = new SearchCategoryHeader(context.getString(R.string.search_lbl_category_songs));
		this.artistsHeader = new SearchCategoryHeader(context.getString(R.string.search_lbl_category_artists));
	}

	public interface Listener {
		void onGenreClicked(Genre genre);
		void onMoodClicked(Mood mood);
		void onSongClicked(Song song);
		void onArtistClicked(Artist artist);
	}

	@Override
	protected Class<? extends BindingHolder>[] getHolderClasses() {
		return new Class[] { CategoryHolder.class, ItemHolder.class };
	}

	// 0 is a category header, 1 is a result item
	@Override
	public int getItemType(int position, BaseRemoteObject item) {
		// Same walk as getItem: each non-empty section takes one header slot plus its items, and
		// position is reduced past the section before the next one is tested. Whatever remains
		// after songs is treated as the artists section.
		if (!genres.isEmpty()) {
			if (position == 0) {
				return CategoryHolder.TYPE_ID;
			}
			position--;
			if (position < genres.size()) {
				return ItemHolder.TYPE_ID;
			}
			position -= genres.size();
		}
		if (!moods.isEmpty()) {
			if (position == 0) {
				return CategoryHolder.TYPE_ID;
			}
			position--;
			if (position < moods.size()) {
				return ItemHolder.TYPE_ID;
			}
			position -= moods.size();
		}
		if (!songs.isEmpty()) {
			if (position == 0) {
				return CategoryHolder.TYPE_ID;
			}
			position--;
			if (position < songs.size()) {
				return ItemHolder.TYPE_ID;
			}
			position -= songs.size();
		}
		if (position == 0) {
			return CategoryHolder.TYPE_ID;
		} else {
			return ItemHolder.TYPE_ID;
		}
	}

	@Override
	protected void onHolderCreated(BindingHolder holder) {
	}

	/**
	 * Replaces all four sections at once and redraws everything, since section sizes and header
	 * positions may all change.
	 */
	public void setResults(SearchResponse searchResponse) {
		genres = searchResponse.getGenres().getGenres();
		moods = searchResponse.getMoods().getMoods();
		songs = searchResponse.getSongs().getSongs();
		artists = searchResponse.getArtists().getArtists();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Each non-empty section adds its items plus one header. Example: 2 genres, no moods, 3
		// songs and 1 artist give 3 + 4 + 2 = 9 rows.
		int size = 0;
		if (!genres.isEmpty()) {
			size += genres.size() + 1;
		}
		if (!moods.isEmpty()) {
			size += moods.size() + 1;
		}
		if (!songs.isEmpty()) {
			size += songs.size() + 1;
		}
		if (!artists.isEmpty()) {
			size += artists.size() + 1;
		}
		return size;
	}

	@Override
	public BaseRemoteObject getItem(int position) {
		// Example with those sizes: position 4 passes the genre header (4 - 1 = 3) and two genres
		// (3 - 2 = 1). Moods are empty, then songs gives 1 - 1 = 0, so songs.get(0) is returned.
		if (!genres.isEmpty()) {
			if (position == 0) {
				return genresHeader;
			}
			position--;
			if (position < genres.size()) {
				return genres.get(position);
			}
			position -= genres.size();
		}
		if (!moods.isEmpty()) {
			if (position == 0) {
				return moodsHeader;
			}
			position--;
			if (position < moods.size()) {
				return moods.get(position);
			}
			position -= moods.size();
		}
		if (!songs.isEmpty()) {
			if (position == 0) {
				return songsHeader;
			}
			position--;
			if (position < songs.size()) {
				return songs.get(position);
			}
			position -= songs.size();
		}
		if (position == 0) {
			return artistsHeader;
		} else {
			// The minus one skips the artists header.
			return artists.get(position - 1);
		}
	}

	/**
	 * Header rows and any other type are ignored, as are all clicks when no listener was given.
	 */
	public void onSearchResultClicked(BaseRemoteObject item) {
		if (listener != null) {
			if (item instanceof Genre) {
				listener.onGenreClicked((Genre) item);
			} else if (item instanceof Mood) {
				listener.onMoodClicked((Mood) item);
			} else if (item instanceof Song) {
				listener.onSongClicked((Song) item);
			} else if (item instanceof Artist) {
				listener.onArtistClicked((Artist) item);
			}
		}
	}

	/**
	 * Empties the current lists in place, which removes every row including headers, since a
	 * header only appears for a non-empty section.
	 */
	public void clear() {
		this.genres.clear();
		this.moods.clear();
		this.songs.clear();
		this.artists.clear();
		notifyDataSetChanged();
	}
}
