/*
 * Shows one search-result row and reports taps on it. Each bind remembers the item and shows a
 * song's title, or any other object's name. A tap sends that remembered item to the owning adapter
 * when the adapter is a SearchAdapter; otherwise the tap is dropped.
 */
package com.dorvilia.android.adapter.search.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.adapter.search.SearchAdapter;
import com.dorvilia.android.data.remote.api.response.BaseRemoteObject;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class ItemHolder extends BindingHolder<BaseRemoteObject, Object> {
    public static final int TYPE_ID = 1;

    @BindView(R.id.text)
    FontTextView textView;

    /**
     * Last bound item, kept for the click handler; null until the first bind.
     */
    BaseRemoteObject item;

    public ItemHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_search_result_item;
    }

    @Override
    public void onCreate(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public Object onBindWith(int position, BaseRemoteObject item) {
        this.item = item;
        // Songs are labelled by title rather than by getName.
        if(item instanceof Song) {
            textView.setText(((Song) item).getTitle());
        } else {
            textView.setText(item.getName());
        }
        return null;
    }

    /**
     * No id is given, so ButterKnife attaches this to the view passed to bind in onCreate, which
     * makes the whole row clickable.
     */
    @OnClick
    public void onClicked() {
        if(getAdapter() instanceof SearchAdapter) {
            ((SearchAdapter)getAdapter()).onSearchResultClicked(item);
        }
    }
}
