package com.dorvilia.android.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dorvilia.android.dagger.qualifier.ApplicationContext;
import com.dorvilia.android.service.AnalyticsService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Schedules the recurring start of AnalyticsService, which uploads the stored analytics events.
 */
@Singleton
public class Alarm {

    private final Context context;

    @Inject
    public Alarm(@ApplicationContext Context context) {
        this.context = context;
    }

    public void startAlarm() {
        // The same PendingIntent each time, so a new call replaces the alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context, AnalyticsService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR,
                AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
    }
}
