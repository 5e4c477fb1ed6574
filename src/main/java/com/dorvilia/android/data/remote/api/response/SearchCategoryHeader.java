/*
 * Serializable item whose only state set here is the inherited name, given at construction.
 */
package com.dorvilia.android.data.remote.api.response;

import java.io.Serializable;

public class SearchCategoryHeader extends BaseRemoteObject implements Serializable {
    public SearchCategoryHeader(String name) {
        this.name = name;
    }
}
