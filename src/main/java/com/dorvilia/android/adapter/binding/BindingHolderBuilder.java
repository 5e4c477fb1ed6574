/*
 * Carries the item view and the dummy-build flag into a holder's reflective constructor.
 */
package com.dorvilia.android.adapter.binding;

import android.view.View;

public final class BindingHolderBuilder {
    final View view;
    final boolean buildingMap;

    BindingHolderBuilder(View view, boolean buildingMap) {
        this.view = view;
        this.buildingMap = buildingMap;
    }
}
