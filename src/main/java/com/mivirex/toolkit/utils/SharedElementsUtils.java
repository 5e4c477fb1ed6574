/*
 * Turns the views offered by SharingElements sources into view/transition-name pairs for a
 * shared-element transition. Null sources and null view lists are skipped, and pairs keep argument
 * order then list order, so sources with two and one views give a three-element array.
 * getSharedElementPair returns null when TextUtils.isEmpty holds for a view's transition name, and
 * that makes the array builder throw, naming the source's class.
 */
package com.mivirex.toolkit.utils;

import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SharedElementsUtils {

    public static Pair<View, String>[] getSharedElementPairsArray(SharingElements... sharedElements) {
        List<Pair<View, String>> pairsList = new ArrayList<>();
        for (SharingElements sharing : sharedElements) {
            if (sharing != null) {
                List<View> listOfSharedElements = sharing.getSharedElements();
                if (listOfSharedElements != null) {
                    for (View view : listOfSharedElements) {
                        Pair<View, String> pair = getSharedElementPair(view);
                        if (pair == null) {
                            throw new IllegalStateException("[" + sharing.getClass().getSimpleName() + "]: You must specify transitionName for all shared elements.");
                        }
                        pairsList.add(pair);
                    }
                }
            }
        }
        return pairsList.toArray(new Pair[pairsList.size()]);
    }

    public static Pair<View, String> getSharedElementPair(View sharedElement) {
        String transitionName = ViewCompat.getTransitionName(sharedElement);
        return TextUtils.isEmpty(transitionName) ? null : new Pair<>(sharedElement, transitionName);
    }

}
