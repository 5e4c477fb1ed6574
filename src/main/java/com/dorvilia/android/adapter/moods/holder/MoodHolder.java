/*
 * Shows a Mood's name in a clickable item. On a click, the bound Mood is handed back to the
 * adapter, but only when that adapter is a MoodsAdapter.
 */
package com.dorvilia.android.adapter.moods.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.adapter.moods.MoodsAdapter;
import com.dorvilia.android.data.remote.api.response.Mood;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

/**
 * The holder for a Mood
 * Displays the Mood name in an item that can be clicked
 */
public class MoodHolder extends BindingHolder<Mood, Object> {
    public static final int TYPE_ID = 0;

    @BindView(R.id.text) FontTextView textView;

    /**
     * Replaced on every bind, so the click handler reports the mood this reused holder currently
     * displays.
     */
    Mood mood;

    public MoodHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_mood;
    }

    @Override
    public void onCreate(View itemView) {
        // ButterKnife fills textView and connects onClicked to the item view. onBindWith relies on
        // that view being set.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public Object onBindWith(int position, Mood data) {
        textView.setText(data.getName());
        mood = data;
        return null;
    }

    @OnClick(R.id.item)
    public void onClicked() {
        // A null adapter or any adapter that is not a MoodsAdapter fails this check, so the click
        // is ignored.
        if (getAdapter() instanceof MoodsAdapter) {
            ((MoodsAdapter) getAdapter()).onMoodClicked(mood);
        }
    }
}
