/*
 * Handles logout for the settings screen. On attach it starts the RxManager and opens a Realm from
 * the injected "db" configuration. logout clears stored data through two DataManager local-store
 * actions and then tells the view. On detach it stops the RxManager and closes the Realm.
 */
package com.dorvilia.android.mvp.presenter.fragment;

import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.mvp.Mvp;
import com.dorvilia.android.mvp.view.fragment.Settings_MvpView;
import com.dorvilia.android.utils.rx.RxManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

public class Settings_MvpPresenter extends Mvp.BasePresenter<Settings_MvpView> {

    private final DataManager dataManager;
    private final RxManager rxManager;
    private final RealmConfiguration realmConfiguration;
    /**
     * Opened in onPostAttach and closed in onPreDetach; it is null before the first attach, so
     * logout must run between the two.
     */
    private Realm realm;

    @Inject
    public Settings_MvpPresenter(DataManager dataManager, RxManager rxManager, @Named("db") RealmConfiguration realmConfiguration) {
        this.dataManager = dataManager;
        this.rxManager = rxManager;
        this.realmConfiguration = realmConfiguration;
    }

    @Override
    protected void onPostAttach(Settings_MvpView view) {
        rxManager.onAttached();
        realm = Realm.getInstance(realmConfiguration);
    }

    public void logout() {
        dataManager.get(DataManager.Local.Store.LOGOUT).call(DataManager.Nothing.instance());
        // Takes the Realm opened on attach, so this step fails with a NullPointerException if
        // logout runs before onPostAttach.
        dataManager.get(DataManager.Local.Store.LOGOUT_DB).call(realm);
        getMvpView().onLoggedOut();
    }

    @Override
    protected void onPreDetach() {
        rxManager.onDetached();
        realm.close();
    }

}
