/*
 * Callback for one permission's granted or denied state after a check.
 */
package com.mivirex.toolkit.provider;

public interface PermissionsProviderListener extends BaseDataProvider.BaseDataProviderListener {
    void onPermissionChanged(String permission, boolean granted);
}
