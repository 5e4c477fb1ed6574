/*
 * Uploads the analytics events stored in the local analytics Realm as one batch, then deletes them
 * once the upload succeeds. onCreate opens the Realm and takes the DataManager from the
 * application component. Each start command reads the stored events, sends detached copies
 * together with device details, and on success deletes the managed originals inside a transaction.
 * The empty, error and success paths each call stopSelf. onDestroy closes the Realm and
 * unsubscribes any request still pending, so both fields are usable only between onCreate and
 * onDestroy.
 */
package com.dorvilia.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.WindowManager;

import com.dorvilia.android.DorviLiaApplication;
import com.dorvilia.android.analytics.AilyticsKey;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.database.model.AnalyticsEvent;
import com.dorvilia.android.data.remote.api.request.AnalyticsBatchRequest;
import com.dorvilia.android.data.remote.api.request.AnalyticsEvents;
import com.dorvilia.android.utils.rx.SafeOnNext;
import com.shutterstock.dorvilia.android.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class AnalyticsService extends Service {

    protected Realm analyticsRealm;
    protected DataManager dataManager;
    protected CompositeSubscription subscription;

    @Override
    public void onCreate() {
        Timber.d("Starting analytics service");
        analyticsRealm = Realm.getInstance(DorviLiaApplication.get(getApplicationContext())
                .getComponent().analyticsRealmConfiguration());
        dataManager = DorviLiaApplication.get(getApplicationContext()).getComponent().dataManager();
        subscription = new CompositeSubscription();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        sendAnalyticsEvents();

        // With START_NOT_STICKY the system does not restart the service after killing it; events
        // not yet sent stay stored and go out on the next start.
        return START_NOT_STICKY;
    }

    private void sendAnalyticsEvents() {
        // The events stored now; those stored while the request is out are not among them.
        List<AnalyticsEvent> storedEvents = new ArrayList<>(analyticsRealm.where(AnalyticsEvent.class).findAll());
        // The copies are plain objects the request can serialize without the Realm. The managed
        // objects in storedEvents are kept so that exactly these rows can be deleted later.
        List<AnalyticsEvent> events = analyticsRealm.copyFromRealm(storedEvents);

        Timber.d("Analytics Service launched. stored events: " + events.size());
        // With nothing stored, the service stops at once without a network call.
        if (events.isEmpty()) {
            stopSelf();
        } else {
            subscription.add(
                    dataManager.get(DataManager.Remote.BATCH_ANALYTICS,
                            new AnalyticsBatchRequest(getString(R.string.analytics_auth), new AnalyticsEvents(events, getAdditionalDeviceInfo())))
                            .doOnError(throwable -> {
                                Timber.d(throwable.getMessage());
                                Timber.d("Analytics Service finished with error");
                                stopSelf();
                            }).subscribe(SafeOnNext.with(response -> {
                        Timber.d("Analytics Service finished with success");
                        // Only the uploaded events go, with their attributes; events stored
                        // meanwhile wait for the next start.
                        analyticsRealm.executeTransaction(realm -> {
                            for (AnalyticsEvent event : storedEvents) {
                                // Attributes are removed before their event, because once the
                                // event is deleted its getAttributes can no longer be read.
                                event.getAttributes().deleteAllFromRealm();
                                event.deleteFromRealm();
                            }
                        });
                        stopSelf();
                    }))
            );
        }
    }

    /**
     * Builds the device details sent with every batch. For example, a 1080x1920 display on API 23
     * gives resolution "1080x1920", width 1080, height 1920 and OS version "23". Platform and host
     * are fixed strings.
     */
    private Map<String, Object> getAdditionalDeviceInfo() {
        Map<String, Object> additionalInfo = new HashMap<>();
        String platform = "Android";
        String host = "MobileApp";
        String locale = Locale.getDefault().toString();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize reports the size in the current orientation, so width and height swap when the
        // device is rotated.
        display.getSize(size);
        String resolution = Integer.toString(size.x) + "x" + Integer.toString(size.y);

        int versionCode = Build.VERSION.SDK_INT;

        additionalInfo.put(AilyticsKey.PARAM_SESSION_ID.getKey(), DorviLiaApplication.sessionId);
        additionalInfo.put(AilyticsKey.PARAM_USER_RESOLUTION.getKey(), resolution);
        additionalInfo.put(AilyticsKey.PARAM_USER_RESOLUTION_WIDTH.getKey(), size.x);
        additionalInfo.put(AilyticsKey.PARAM_USER_RESOLUTION_HEIGHT.getKey(), size.y);
        additionalInfo.put(AilyticsKey.PARAM_USER_SYSTEM_LOCALE.getKey(), locale);
        additionalInfo.put(AilyticsKey.PARAM_SYSTEM_OS.getKey(), platform);
        additionalInfo.put(AilyticsKey.PARAM_SYSTEM_OS_VERSION.getKey(), versionCode + "");
        additionalInfo.put(AilyticsKey.PARAM_HOST.getKey(), host);

        return additionalInfo;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it returns no binder.
        return null;
    }

    @Override
    public void onDestroy() {
        Timber.d("Closing analytics service");
        // The Realm is closed before unsubscribing, so a success callback that arrives later would
        // find it closed.
        if(analyticsRealm != null)
            analyticsRealm.close();
        subscription.unsubscribe();
        super.onDestroy();
    }

}
