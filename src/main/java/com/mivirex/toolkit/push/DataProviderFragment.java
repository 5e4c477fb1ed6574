/*
 * Fragment base that attaches listeners to providers from DataManager and records each tag with
 * its provider class. All of them are detached when the view is destroyed. isObtainable is true
 * from onAttach until onDetach.
 */
package com.mivirex.toolkit.push;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.mivirex.toolkit.api.Obtainable;
import com.mivirex.toolkit.data.DataManager;
import com.mivirex.toolkit.provider.BaseDataProvider;

import java.util.LinkedHashMap;

public abstract class DataProviderFragment extends Fragment implements Obtainable {

    private LinkedHashMap<String, Class> mAttachedProviders;
    private boolean isObtainable;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads set the flag, so it is set whichever one the framework calls.
        isObtainable = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isObtainable = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isObtainable = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here rather than in onDestroy ends notifications when the view goes, even if
        // the fragment stays attached.
        detachAll();
    }

    @Override
    public boolean isObtainable() {
        return isObtainable;
    }

    protected <Provider extends BaseDataProvider<T>, T extends BaseDataProvider.BaseDataProviderListener, A extends T>
    Provider attach(Class<Provider> providerClass, A listener) {
        synchronized (this) {
            final Provider provider = DataManager.provide(providerClass);
            final String tag = provider.attach(listener);
            if (mAttachedProviders == null) {
                mAttachedProviders = new LinkedHashMap<>();
            }
            mAttachedProviders.put(tag, providerClass);
            return provider;
        }
    }

    private void detachAll() {
        if (mAttachedProviders != null) {
            for (final String tag : mAttachedProviders.keySet()) {
                // Each tag is removed from the provider that DataManager returns for its recorded
                // class.
                DataManager.provide(mAttachedProviders.get(tag)).detach(tag);
            }
        }
    }
}
