/*
 * Contract for a loading indicator that can be shown, hidden and measured.
 */
package com.mivirex.toolkit.recycler;

public interface Loader {
    void showLoader();
    void hideLoader();
    int getHeight();
}
