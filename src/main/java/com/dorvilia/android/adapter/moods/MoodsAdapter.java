package com.dorvilia.android.adapter.moods;

import android.content.Context;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.RefreshableBindingAdapter;
import com.dorvilia.android.adapter.moods.holder.MoodHolder;
import com.dorvilia.android.data.remote.api.response.Mood;

/**
 * Adapter for a list of Moods, each shown by a {@link MoodHolder}.
 *
 * Clicks in the holder are passed on to the Listener through onMoodClicked.
 */
public class MoodsAdapter extends RefreshableBindingAdapter<Mood> {
    /**
     * Must not be null, because onMoodClicked calls it without a check.
     */
    private Listener listener;

    public MoodsAdapter(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected Class<? extends BindingHolder>[] getHolderClasses() {
        return new Class[] { MoodHolder.class };
    }

    @Override
    public int getItemType(int position, Mood data){
        // Always 0, the TYPE_ID of MoodHolder, the only holder class.
        return MoodHolder.TYPE_ID;
    }

    @Override
    protected void onHolderCreated(BindingHolder holder) {}

    public interface Listener {
        void onMoodClicked(Mood data);
    }

    /**
     * Called by MoodHolder when its item is clicked.
     */
    public void onMoodClicked(Mood data) {
        listener.onMoodClicked(data);
    }
}
