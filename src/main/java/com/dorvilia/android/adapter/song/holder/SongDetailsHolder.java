/*
 * Fills the description, BPM and duration fields of the detail row from SongAdapter's detail song,
 * ignoring the bound item. Nothing is written when the adapter is not a SongAdapter or when the
 * song or context is missing.
 */
package com.dorvilia.android.adapter.song.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.adapter.song.SongAdapter;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

import java.text.DecimalFormat;

public class SongDetailsHolder extends BindingHolder<Object, Object> {

    /**
     * Always at least two digits, so seconds are padded with a zero: 5 becomes 05.
     */
    private DecimalFormat timeFormat = new DecimalFormat("##00");
    /**
     * At least one digit, so zero minutes show as 0 rather than as an empty string.
     */
    private DecimalFormat minutesFormat = new DecimalFormat("##0");

    public static final int TYPE_ID = 0;

    @BindView(R.id.text_description)
    FontTextView descriptionText;
    @BindView(R.id.text_duration)
    FontTextView durationText;
    @BindView(R.id.text_bpm_value)
    FontTextView bpmText;

    public SongDetailsHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_song_details_header;
    }

    @Override
    public void onCreate(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public Object onBindWith(int position, Object item) {
        if(getAdapter() instanceof SongAdapter) {
            Song song = ((SongAdapter) getAdapter()).getSongDetails();

            if(song != null && getContext() != null) {
                descriptionText.setText(song.getDescription());
                bpmText.setText(Integer.toString(song.getBpm()));
                // The length is split into length / 60 and the remainder modulo 60 for the
                // format's two arguments. Example: a length of 125 gives 2 and 05.
                durationText.setText(getContext().getString(R.string.format_mm_ss,
                        minutesFormat.format(song.getLength() / 60),
                        timeFormat.format(song.getLength() % 60)));
            }
        }
        return null;
    }
}
