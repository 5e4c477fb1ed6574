/*
 * Presenter for the home view that fetches the user's favourite song ids from the remote side and
 * stores them locally. Attaching opens a Realm instance and calls onAttached on the RxManager.
 * syncFavourites writes through that Realm, so it needs to be called between attach and detach.
 * Detaching calls onDetached on the manager and closes the Realm.
 */
package com.dorvilia.android.mvp.presenter.activity;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.RealmAction;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.remote.api.request.AuthRequiredRequest;
import com.dorvilia.android.data.remote.api.request.RefreshTokenRequest;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.activity.Home_MvpView;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.SafeOnNext;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class Home_MvpPresenter extends Mvp.BasePresenter<Home_MvpView> {

	private final DataManager dataManager;
	private final RxManager rxManager;
	private final RealmConfiguration realmConfiguration;
	@Inject
	public Home_MvpPresenter(DataManager dataManager, RxManager rxManager, @Named("db") RealmConfiguration realmConfiguration) {
		this.dataManager = dataManager;
		this.rxManager = rxManager;
		this.realmConfiguration = realmConfiguration;
	}

	private Realm realm;

	@Override
	protected void onPostAttach(Home_MvpView mvpView) {
		// Each attach opens a new Realm instance, which onPreDetach closes.
		realm = Realm.getInstance(realmConfiguration);
		rxManager.onAttached();
	}

	public void syncFavourites(){
		// first() takes only the first stored auth data, so the remote call runs once per sync,
		// built from its refresh token and user id.
		rxManager.manage(dataManager.get(DataManager.Local.AUTH_DATA)
				.first()
				.flatMap(data -> dataManager.get(DataManager.Remote.FAVOURITES_IDS,
						new AuthRequiredRequest<>(new RefreshTokenRequest(data.getRefreshToken(), data.getUserId()), null)))
				.doOnError(throwable -> Timber.d(throwable.getMessage()))
				.subscribe(SafeOnNext.with(favouritesResponse -> {
					List<FavouriteSong> favourites = new ArrayList<>();
					// Each id is wrapped in a FavouriteSong, so ids [3, 7] give two objects
					// written in one store action; an empty response writes nothing and leaves
					// local data as it was.
					for (Integer fav : favouritesResponse) {
						favourites.add(new FavouriteSong(fav));
					}
					if (!favourites.isEmpty()) {
						dataManager.get(DataManager.Local.Store.SET_FAVOURITES).call(new RealmAction<>(realm, favourites));
					}
				}))
		);
	}

	@Override
	protected void onPreDetach() {
		// Reverses onPostAttach: the manager is switched off first, then the Realm is closed.
		rxManager.onDetached();
		realm.close();
	}
}
