/*
 * Response model that adds nothing to the inherited BaseRemoteObject fields.
 */
package com.dorvilia.android.data.remote.api.response;

public class Tag extends BaseRemoteObject {}
