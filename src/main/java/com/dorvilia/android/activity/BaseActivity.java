/*
 * Base for the app's push-navigation activities. It builds a Dagger ActivityComponent from the
 * application component on first request, once per activity instance. It opens a Realm on the
 * analytics configuration and creates AnalyticsUtils before super.onCreate, so both are ready for
 * any subclass code that runs after it. The Realm is closed in onDestroy before the superclass
 * teardown.
 */
package com.dorvilia.android.activity;

import android.os.Bundle;

import com.mivirex.toolkit.push.PushNavigationActivity;
import com.dorvilia.android.DorviLiaApplication;
import com.dorvilia.android.analytics.AnalyticsUtils;
import com.dorvilia.android.dagger.component.ActivityComponent;
import com.dorvilia.android.dagger.component.DaggerActivityComponent;

import io.realm.Realm;

public abstract class BaseActivity extends PushNavigationActivity {

    private ActivityComponent activityComponent;

    protected AnalyticsUtils analyticsUtils;
    protected Realm analyticsRealm;

    protected ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent =
                    DaggerActivityComponent.builder()
                            .applicationComponent(DorviLiaApplication.get(this).getComponent())
                            .build();
        }

        return activityComponent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        analyticsRealm = Realm.getInstance(DorviLiaApplication.get(getApplicationContext()).getComponent().analyticsRealmConfiguration());
        analyticsUtils = new AnalyticsUtils(this, analyticsRealm);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (analyticsRealm != null) {
            analyticsRealm.close();
        }

        super.onDestroy();
    }
}
