package com.dorvilia.android.utils;

import android.content.Context;

import com.dorvilia.android.dagger.qualifier.ApplicationContext;

import javax.inject.Inject;

/**
 * Screen helpers built on the application context. Created through ScreenUtils_Factory.
 */
public class ScreenUtils {

    private final Context context;

    @Inject
    public ScreenUtils(@ApplicationContext Context context) {
        this.context = context;
    }
}
