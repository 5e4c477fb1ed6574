/*
 * Two callbacks an implementer gets when the player view is shown or hidden.
 */
package com.dorvilia.android.fragment;

public interface AdjustablePadding {
    public void onPlayerViewShown();
    public void onPlayerViewHidden();
}
