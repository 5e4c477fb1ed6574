/*
 * Backs annotated fields of a provider subclass with SharedPreferences. initialize opens a file
 * named after the runtime class and loads every @Preference field declared on that class, and
 * saveAll writes those fields back on a background thread. read and save store int and boolean
 * values as native entries, String as a string entry, and any other type as a Gson JSON string.
 * initialize must run before read, save or saveAll, because they use the preferences it opens.
 */
package com.mivirex.toolkit.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

public abstract class BasePreferencesProvider<T extends BaseDataProvider.BaseDataProviderListener> extends BaseDataProvider<T> {

    /**
     * This provider's own file, opened by initialize.
     */
    private SharedPreferences mSharedPreferences;

    @Override
    public void initialize(Context context) {
        // Taking the application context means the stored preferences handle does not hold an
        // activity.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(getClass().getCanonicalName(), Context.MODE_PRIVATE);

        // Only fields declared on the runtime class are seen, so annotated fields of superclasses
        // are skipped.
        final Field[] fields = getClass().getDeclaredFields();
        for (final Field field : fields) {
            final Preference annotation = field.getAnnotation(Preference.class);
            if (annotation != null) {
                try {
                    final int defInt = annotation.defaultInt();
                    final boolean defBoolean = annotation.defaultBoolean();
                    final Class<?> cls = field.getType();
                    final String name = annotation.name();
                    // Example: for @Preference(name = "count") int count with no stored entry,
                    // read returns the default -1. A failure for one field is printed, and the
                    // loop goes on with the next field.
                    final Object data = read(cls, name, defInt, defBoolean);
                    field.setAccessible(true);
                    field.set(this, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void saveAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locks on the provider, the same monitor that attach and detach use, so two
                // saveAll threads write one after the other.
                synchronized (BasePreferencesProvider.this) {
                    final Field[] fields = BasePreferencesProvider.this.getClass().getDeclaredFields();
                    for (final Field field : fields) {
                        final Preference annotation = field.getAnnotation(Preference.class);
                        if (annotation != null) {
                            try {
                                final Class<?> cls = field.getType();
                                field.setAccessible(true);
                                final Object data = field.get(BasePreferencesProvider.this);
                                // Each field gets its own edit and apply, and apply writes to disk
                                // asynchronously.
                                save(cls, annotation.name(), data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    public Object read(Class<?> cls, String name, int defInt, boolean defBoolean) {
        Object result;

        if (cls == int.class || cls == Integer.class) {
            result = mSharedPreferences.getInt(name, defInt);
        } else if (cls == boolean.class || cls == Boolean.class) {
            result = mSharedPreferences.getBoolean(name, defBoolean);
        } else if (cls == String.class) {
            // A missing string reads as null, since the annotation has no string default.
            result = mSharedPreferences.getString(name, null);
        } else {
            final String json = mSharedPreferences.getString(name, null);
            // Gson returns null for a null JSON string, so a missing entry reads as null.
            result = new Gson().fromJson(json, cls);
        }

        return result;
    }

    public void save(Class<?> cls, String name, Object value) {
        if (cls == Integer.class || cls == int.class) {
            mSharedPreferences.edit().putInt(name, (Integer) value).apply();
        } else if (cls == Boolean.class || cls == boolean.class) {
            mSharedPreferences.edit().putBoolean(name, (Boolean) value).apply();
        } else if (cls == String.class) {
            // A null string removes the key, so it reads back as null.
            mSharedPreferences.edit().putString(name, (String) value).apply();
        } else {
            final String json = new Gson().toJson(value);
            mSharedPreferences.edit().putString(name, json).apply();
        }
    }

    /**
     * Runtime retention is what lets getAnnotation find the annotation during initialize and
     * saveAll.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Preference {

        String name();

        int defaultInt() default -1;

        boolean defaultBoolean() default false;
    }
}
