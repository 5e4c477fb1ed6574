/*
 * Supplies the views a screen offers as transition shared elements.
 */
package com.mivirex.toolkit.utils;

import android.view.View;

import java.util.List;

public interface SharingElements {
    List<View> getSharedElements();
}
