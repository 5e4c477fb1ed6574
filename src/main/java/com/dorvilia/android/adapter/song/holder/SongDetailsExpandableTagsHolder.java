/*
 * Draws one collapsible row of clickable tag chips for the detail song. Its adapter position picks
 * the category: 2 genres, 3 moods, 4 instruments, anything else free tags. Each bind reads the
 * song from SongAdapter rather than from the item, rebuilds the chips, and sets padding. Only the
 * last row's root, or each other row's last chip, gets bottom space. Tapping the label expands or
 * collapses the row, and chip taps and finished expansions go back to SongAdapter, which relays
 * them to its listener.
 */
package com.dorvilia.android.adapter.song.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.adapter.song.SongAdapter;
import com.dorvilia.android.data.remote.api.response.BaseRemoteObject;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.apmem.tools.layouts.FlowLayout;

public class SongDetailsExpandableTagsHolder extends BindingHolder<Object, Object> implements ExpandableLayout.OnExpansionUpdateListener {

    public static final int TYPE_ID = 9;

    /**
     * Adapter position from the last bind; it picks the category and is reported with expansion
     * events.
     */
    private int position;
    private Song song;

    @BindView(R.id.layout_root)
    LinearLayout rootLayout;
    @BindView(R.id.text_label)
    TextView labelText;
    @BindView(R.id.tags_layout)
    FlowLayout tagsLayout;
    @BindView(R.id.expandable_layout)
    ExpandableLayout expandableTagsLayout;
    @BindView(R.id.image_expand)
    ImageView expandTagsImage;

    public SongDetailsExpandableTagsHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_song_details_expandable;
    }

    @Override
    public void onCreate(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public Object onBindWith(int position, Object item) {
        this.position = position;
        // Set again on every bind because a recycled holder may previously have shown another row.
        expandableTagsLayout.setOnExpansionUpdateListener(this);


        if(getAdapter() instanceof SongAdapter) {
            song = ((SongAdapter) getAdapter()).getSongDetails();

            // Without a song or a context, the previous label and chips are left as they were.
            if(song != null && getContext() != null) {
                switch (position) {
                    case 2:
                        labelText.setText(getContext().getString(R.string.song_lbl_genres));
                        // The genre, mood and instrument handlers pass the chip's shown name plus
                        // its view tag (slug or name). A chip without a tag is ignored.
                        initTags(tagsLayout, song.getGenres(), v -> {
                            if(getAdapter() instanceof SongAdapter && v.getTag() != null) {
                                ((SongAdapter)getAdapter()).showGenre(((FontTextView)v).getText().toString(), v.getTag().toString());
                            }
                        });
                        break;
                    case 3:
                        labelText.setText(getContext().getString(R.string.song_lbl_moods));
                        initTags(tagsLayout, song.getMoods(), v -> {
                            if(getAdapter() instanceof SongAdapter&& v.getTag() != null) {
                                ((SongAdapter)getAdapter()).showMood(((FontTextView)v).getText().toString(), v.getTag().toString());
                            }
                        });
                        break;
                    case 4:
                        labelText.setText(getContext().getString(R.string.song_lbl_instrument));
                        initTags(tagsLayout, song.getInstruments(), v -> {
                            if(getAdapter() instanceof SongAdapter&& v.getTag() != null) {
                                ((SongAdapter)getAdapter()).showInstrument(((FontTextView)v).getText().toString(), v.getTag().toString());
                            }
                        });
                        break;
                    default:
                        labelText.setText(getContext().getString(R.string.song_lbl_tags));
                        // The free-tag handler sends only the view tag, not the shown text.
                        initTags(tagsLayout, song.getTags(), v -> {
                            if(getAdapter() instanceof SongAdapter&& v.getTag() != null) {
                                ((SongAdapter)getAdapter()).showTag(v.getTag().toString());
                            }
                        });
                }

                // Position 5 is the last tag row, so its root gets the bottom spacing; other rows
                // pad their last chip instead. Example: with three genres, only the third chip
                // gets the size_16 padding.
                if(position == 5 && getContext() != null) {
                    rootLayout.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.size_16));
                } else {
                    rootLayout.setPadding(0, 0, 0, 0);
                    // With no chips there is nothing to pad, so the row has no bottom space.
                    if(tagsLayout.getChildCount() > 0) {
                        tagsLayout.getChildAt(tagsLayout.getChildCount() - 1).setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.size_16));
                    }
                }
            }
        }

        return null;
    }

    @OnClick(R.id.text_label)
    public void onGenresClicked() {
        toggleExpandLayout(expandableTagsLayout, expandTagsImage);
    }

    /**
     * A null layout makes the toggle a no-op. The arrow turns to 180 when expanding and back to 0
     * when collapsing, over 200 ms, so it matches the state the layout moves to.
     */
    private void toggleExpandLayout(ExpandableLayout layout, ImageView expandImage) {
        if(layout != null) {
            if(layout.isExpanded()) {
                layout.collapse(true);
                expandImage.animate().rotation(0).setDuration(200).start();
            } else {
                layout.expand(true);
                expandImage.animate().rotation(180).setDuration(200).start();
            }
        }
    }

    private void initTags(FlowLayout layout, List<? extends BaseRemoteObject> tags, View.OnClickListener listener) {
        // Earlier chips are cleared first so rebinding a recycled row does not append duplicates;
        // null tags leave the row empty.
        layout.removeAllViews();
        if(tags != null) {
            for(BaseRemoteObject remoteObject : tags) {
                View view = View.inflate(getContext(), R.layout.layout_tag, null);
                FontTextView textView = (FontTextView) view.findViewById(R.id.text);
                // A null or empty slug falls back to the name; the click handlers later read this
                // tag as the id they pass on.
                textView.setTag(TextUtils.isEmpty(remoteObject.getSlug()) ? remoteObject.getName() : remoteObject.getSlug());
                textView.setText(remoteObject.getName());
                textView.setOnClickListener(listener);
                layout.addView(view);
            }
        }
    }

    @Override
    public void onExpansionUpdate(float expansionFraction) {
        // Only the end states are reported: fraction 1 as expanded and 0 as collapsed, while
        // animation frames in between are ignored. The label text identifies which row changed.
        if(getAdapter() instanceof SongAdapter) {
            if(expansionFraction == 1) {
                ((SongAdapter)getAdapter()).onExpand(labelText.getText().toString(), position, true);
            } else if(expansionFraction == 0) {
                ((SongAdapter)getAdapter()).onExpand(labelText.getText().toString(), position, false);
            }
        }
    }
}
