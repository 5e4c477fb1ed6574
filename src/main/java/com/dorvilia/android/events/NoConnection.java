package com.dorvilia.android.events;

/**
 * Event to be posted when there is no connection active
 */
public class NoConnection {
}
