/*
 * Presenter for an artist detail screen, built on BaseSongList_MvpPresenter, which supplies
 * dataManager, rxManager and the checkFavourites mapping. It loads an artist's details by slug and
 * a page of songs for a search request. Each result reaches the attached view through a
 * subscription held by rxManager.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.mvp.view.fragment.ArtistDetails_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.RealmConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class ArtistDetails_MvpPresenter extends BaseSongList_MvpPresenter<ArtistDetails_MvpView> {
	@Inject
	public ArtistDetails_MvpPresenter(DataManager dataManager, RxManager rxManager, @Named("db") RealmConfiguration configuration) {
		super(dataManager, rxManager, configuration);
	}

	/**
	 * Failures here are only logged, and the view receives no failure callback for details.
	 */
	public void fetchArtistDetails(String artistSlug) {
		rxManager.manage(dataManager.get(DataManager.Remote.ARTIST_DETAILS, artistSlug)
				.doOnError(throwable -> Timber.d(throwable.getMessage()))
				.subscribe(SafeOnNext.with(artistDetailsResponse -> getMvpView().onArtistDetailsReceived(artistDetailsResponse))));

	}

	@Override
	public void fetchSongs(SearchRequest request) {
		rxManager.manage(dataManager.get(DataManager.Remote.GET_SONGS, request)
				.doOnError(throwable -> {
					Timber.d(throwable.getMessage());
					// Unlike fetchArtistDetails, a songs failure is also reported to the view.
					getMvpView().onSongsFailed();
				})
				.map(checkFavourites)
				.subscribe(SafeOnNext.with(songSearchResponse -> {
					getMvpView().showTotalSongCount(songSearchResponse.getTotalCount());
					getMvpView().onSongsReceived(songSearchResponse.getSongs());
				})));

	}
}
