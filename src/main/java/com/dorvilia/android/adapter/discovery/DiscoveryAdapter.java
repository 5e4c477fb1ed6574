/*
 * A ListView-style adapter that shows songs as cards with the title and artist name, plus four
 * click targets that hand the row's song to a Listener. The song list is replaced by setItems,
 * appended to by addItems and shortened by removeItem, and each change is followed by
 * notifyDataSetChanged. getView reuses the row view it is given, or inflates one, then rebinds the
 * text and all click listeners on every call.
 */
package com.dorvilia.android.adapter.discovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.view.FontButton;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    protected List<Song> itemList;
    private Listener listener;

    /**
     * Callbacks for the card's add, share and details buttons and its author text; each receives
     * the song bound to that row.
     */
    public interface Listener {
        void onAddClicked(Song song);
        void onShareClicked(Song song);
        void onDetailsClicked(Song song);
        void onAuthorClicked(Song song);
    }

    public DiscoveryAdapter(Context context, Listener listener) {
        itemList = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Song getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the song's hashCode, so equal songs share an id.
        return itemList.get(position).hashCode();
    }

    public void setItems(List<Song> items) {
        // Clears the list before copying, so the list holds exactly the given songs afterwards.
        itemList.clear();
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<Song> items) {
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        // An index outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
        itemList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View listRowView, ViewGroup viewGroup) {
        // A non-null row view is a recycled card, so it is reused and only inflated when none is
        // given.
        if(listRowView == null) {
            listRowView = inflater.inflate(R.layout.holder_card, viewGroup, false);
        }

        Song song = getItem(position);

        FontTextView titleText = (FontTextView) listRowView.findViewById(R.id.text_title);
        FontTextView authorText = (FontTextView) listRowView.findViewById(R.id.text_author);

        titleText.setText(song.getTitle());
        authorText.setText(song.getArtist().getName());

        FontButton addButton = (FontButton) listRowView.findViewById(R.id.button_add);
        FontButton shareButton = (FontButton) listRowView.findViewById(R.id.button_share);
        FontButton detailsButton = (FontButton) listRowView.findViewById(R.id.button_details);

        // Listeners are replaced on every call and capture this position's song, so a recycled row
        // never reports the song it showed before.
        addButton.setOnClickListener((view)-> listener.onAddClicked(song));
        shareButton.setOnClickListener((view)-> listener.onShareClicked(song));
        detailsButton.setOnClickListener((view)-> listener.onDetailsClicked(song));
        authorText.setOnClickListener((view)-> listener.onAuthorClicked(song));

        return listRowView;
    }

}
