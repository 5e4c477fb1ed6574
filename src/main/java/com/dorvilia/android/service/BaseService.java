/*
 * Base for media browser services that need analytics and dependency injection. onCreate opens the
 * analytics Realm and wraps it in an AnalyticsUtils for subclasses, and onDestroy closes the Realm
 * again. The ServiceComponent is built from the application component on first request only.
 */
package com.dorvilia.android.service;

import android.support.v4.media.MediaBrowserServiceCompat;

import com.dorvilia.android.DorviLiaApplication;
import com.dorvilia.android.analytics.AnalyticsUtils;
import com.dorvilia.android.dagger.component.DaggerServiceComponent;
import com.dorvilia.android.dagger.component.ServiceComponent;

import io.realm.Realm;

/**
 * A {@link MediaBrowserServiceCompat} which exposes {@link ServiceComponent} for dependency injection.
 */
public abstract class BaseService extends MediaBrowserServiceCompat{

    private ServiceComponent serviceComponent;

    protected AnalyticsUtils analyticsUtils;
    protected Realm analyticsRealm;

    /**
     * The first call builds the component and later calls reuse the same one.
     */
    protected ServiceComponent getServiceComponent() {
        if (serviceComponent == null) {
            serviceComponent = DaggerServiceComponent.builder()
                    .applicationComponent(DorviLiaApplication.get(getApplicationContext()).getComponent())
                    .build();
        }
        return serviceComponent;
    }

    @Override
    public void onCreate() {
        // Both fields are set before super.onCreate, so a subclass that calls super first can use
        // analyticsUtils right away.
        analyticsRealm = Realm.getInstance(DorviLiaApplication.get(getApplicationContext()).getComponent().analyticsRealmConfiguration());
        analyticsUtils = new AnalyticsUtils(this, analyticsRealm);
        super.onCreate();
    }

    public AnalyticsUtils getAnalyticsUtils() {
        return analyticsUtils;
    }

    @Override
    public void onDestroy() {
        // After this close, the AnalyticsUtils still holds the closed Realm and must not be used.
        if(analyticsRealm != null)
            analyticsRealm.close();
        super.onDestroy();
    }

}
