/*
 * Shows a search-result section heading. The adapter creates it for view type 0, ButterKnife binds
 * the text view once in onCreate, and each bind writes the header's name into that view. It
 * returns no bind result and does not react to clicks.
 */
package com.dorvilia.android.adapter.search.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvilia.android.adapter.binding.BindingHolder;
import com.dorvilia.android.adapter.binding.BindingHolderBuilder;
import com.dorvilia.android.data.remote.api.response.SearchCategoryHeader;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class CategoryHolder extends BindingHolder<SearchCategoryHeader, Object> {
    public static final int TYPE_ID = 0;

    @BindView(R.id.text)
    FontTextView textView;

    public CategoryHolder(BindingHolderBuilder builder) {
        super(builder);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.holder_search_result_category;
    }

    @Override
    public void onCreate(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public Object onBindWith(int position, SearchCategoryHeader item) {
        // item is dereferenced without a check, so the adapter must not pass a null header here.
        textView.setText(item.getName());
        return null;
    }
}
