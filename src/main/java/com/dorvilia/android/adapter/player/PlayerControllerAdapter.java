/*
 * Builds one song card per entry of a live Realm query so a ViewPager can page through the play
 * queue. setQueue attaches the results once and refreshes the pager whenever Realm reports a
 * non-empty change. Each card shows the song's title, artist, bpm and description. Its share and
 * details buttons report that card's song to the Listener.
 */
package com.dorvilia.android.adapter.player;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilia.android.data.local.database.model.SongToPlay;
import com.dorvilia.android.view.FontButton;
import com.shutterstock.dorvilia.android.R;

import io.realm.OrderedCollectionChangeSet;
import io.realm.RealmResults;

/**
 * Adapter for a ViewPager of song info cards, one per song in the queue
 *
 * The Listener interface receives share and details clicks from the cards
 */
public class PlayerControllerAdapter extends PagerAdapter {
    private Context context;
    private Listener listener;
    private RealmResults<SongToPlay> songs;

    public PlayerControllerAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the first call takes effect. Once songs is set, later queues are ignored and no second
     * change listener is added.
     */
    public void setQueue(RealmResults<SongToPlay> songs) {
        if (this.songs == null) {
            this.songs = songs;

            this.songs.addChangeListener((RealmResults<SongToPlay> songCollection, OrderedCollectionChangeSet changeSet) -> {
                // A refresh happens only if at least one kind of change is present in the set.
                if (changeSet.getChanges().length > 0
                        || changeSet.getChangeRanges().length > 0
                        || changeSet.getInsertionRanges().length > 0
                        || changeSet.getInsertions().length > 0
                        || changeSet.getDeletionRanges().length > 0
                        || changeSet.getDeletions().length > 0) {

                    this.notifyDataSetChanged();
                }
            });

            // Refreshes immediately so the pager picks up the initial count.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The pager shows no pages until a queue has been attached.
        return songs == null ? 0 : songs.size();
    }

    public SongToPlay getSongAt(int position) {
        // Out-of-range positions, such as -1 or size, return null instead of throwing.
        return position > -1 && position < songs.size() ? songs.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.holder_pager_card, null);
        // Each button lambda captures this song, so the card keeps reporting the song it was built
        // with.
        SongToPlay song = songs.get(position);

        TextView titleTextView = (TextView)v.findViewById(R.id.text_title);
        titleTextView.setText(song.getTitle());

        TextView authorTextView = (TextView)v.findViewById(R.id.text_author);
        authorTextView.setText(song.getArtist());

        TextView bpmTextView = (TextView)v.findViewById(R.id.text_bpm_value);
        bpmTextView.setText(Integer.toString(song.getBpm()));

        TextView descriptionTextView = (TextView)v.findViewById(R.id.text_description);
        FontButton shareButton = (FontButton)v.findViewById(R.id.button_share);
        shareButton.setOnClickListener((View view) -> {
            if (listener != null) listener.onShareClicked(song);
        });

        FontButton detailsButton = (FontButton)v.findViewById(R.id.button_details);
        detailsButton.setOnClickListener((View view) -> {
            if (listener != null) listener.onDetailsClicked(song);
        });
        descriptionTextView.setText(song.getDescription());

        // The view was inflated without a parent, so it is added to the container here. It is also
        // returned as its own page key.
        container.addView(v);

        return v;
    }

    /**
     * Linear scan of the queue. It returns the first match, or -1 if no song has this id.
     */
    public int songIndex(long songId) {

        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongId() == songId) return i;
        }
        return -1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object){
        // After notifyDataSetChanged, existing pages are kept where they are and are not rebuilt.
        return POSITION_UNCHANGED;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the card view itself, so identity comparison is enough.
        return view == o;
    }

    public interface Listener {
        void onShareClicked(SongToPlay data);
        void onDetailsClicked(SongToPlay data);
    }
}
