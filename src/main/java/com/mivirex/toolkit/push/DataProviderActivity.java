/*
 * Activity base that attaches listeners to providers from DataManager and detaches them all when
 * the activity is destroyed. Each attach records the returned tag with its provider class.
 * detachAll then looks the provider up again by that class to remove the tag. isObtainable is true
 * only between onStart and onStop.
 */
package com.mivirex.toolkit.push;

import android.support.v7.app.AppCompatActivity;

import com.mivirex.toolkit.api.Obtainable;
import com.mivirex.toolkit.data.DataManager;
import com.mivirex.toolkit.provider.BaseDataProvider;

import java.util.LinkedHashMap;

public class DataProviderActivity extends AppCompatActivity implements Obtainable {

    private LinkedHashMap<String, Class> mAttachedProviders;
    private boolean isObtainable;

    @Override
    protected void onStart() {
        super.onStart();
        isObtainable = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isObtainable = false;
    }

    @Override
    public boolean isObtainable() {
        return isObtainable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachAll();
    }

    protected <Provider extends BaseDataProvider<T>, T extends BaseDataProvider.BaseDataProviderListener, A extends T>
    Provider attach(Class<Provider> providerClass, A listener) {
        synchronized (this) {
            // detachAll relies on DataManager.provide returning this same provider for the class
            // later on.
            final Provider provider = DataManager.provide(providerClass);
            final String tag = provider.attach(listener);
            if (mAttachedProviders == null) {
                mAttachedProviders = new LinkedHashMap<>();
            }
            // A null listener yields a null tag; the map accepts it, and detaching it later does
            // nothing.
            mAttachedProviders.put(tag, providerClass);
            return provider;
        }
    }

    private void detachAll(){
        if (mAttachedProviders != null) {
            for (final String tag : mAttachedProviders.keySet()) {
                DataManager.provide(mAttachedProviders.get(tag)).detach(tag);
            }
        }
    }
}
