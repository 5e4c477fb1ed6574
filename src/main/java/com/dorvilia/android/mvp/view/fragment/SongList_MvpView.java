/*
 * A plain song-list view that adds nothing to BaseSongList_MvpView.
 */
package com.dorvilia.android.mvp.view.fragment;

public interface SongList_MvpView extends BaseSongList_MvpView {
}
