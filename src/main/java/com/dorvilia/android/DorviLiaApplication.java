package com.dorvilia.android;

import android.app.Application;
import android.content.Context;

import com.mivirex.toolkit.MivirexAndroidToolkit;
import com.mivirex.toolkit.utils.KeyboardUtils;
import com.dorvilia.android.analytics.AnalyticsUtils;
import com.dorvilia.android.dagger.component.ApplicationComponent;
import com.dorvilia.android.dagger.component.DaggerApplicationComponent;
import com.dorvilia.android.dagger.module.ApplicationModule;

import io.realm.Realm;

import java.util.UUID;

/**
 * Holds the application-wide component. Realm is initialised before the component is built, so
 * every RealmConfiguration the component builds finds it ready.
 */
public class DorviLiaApplication extends Application {

    // One id per process, sent with every analytics batch.
    public static String sessionId;

    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sessionId = UUID.randomUUID().toString();

        Realm.init(this);
        MivirexAndroidToolkit.initialize(this);
        KeyboardUtils.initialize(this);
        AnalyticsUtils.init(this);

        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    /**
     * Accepts any Context (activity, service, view) and returns the application behind it.
     */
    public static DorviLiaApplication get(Context context) {
        return (DorviLiaApplication) context.getApplicationContext();
    }

    public ApplicationComponent getComponent() {
        return applicationComponent;
    }

    public static ApplicationComponent getComponent(Context context) {
        return get(context).getComponent();
    }
}
