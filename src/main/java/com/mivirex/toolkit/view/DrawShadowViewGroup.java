/*
 * Shared contract for view groups whose shadow can be shown or hidden.
 */
package com.mivirex.toolkit.view;

public interface DrawShadowViewGroup {
    boolean getShadowVisible();
    void setShadowVisible(boolean shadowVisible, boolean animate);
}
