/*
 * Posts runnables to a Handler and runs each one only if, at run time, the Obtainable is still
 * reachable and reports isObtainable(). The Obtainable is held weakly, so queued work does not
 * keep it alive; if it has been collected, pending runnables are dropped silently.
 */
package com.mivirex.toolkit.utils;

import android.os.Handler;

import com.mivirex.toolkit.api.Obtainable;

import java.lang.ref.WeakReference;

public class ObtainableHandler {
    private final WeakReference<Obtainable> obtainable;
    private final Handler handler;

    public ObtainableHandler(Obtainable obtainable) {
        this.obtainable = new WeakReference<>(obtainable);
        // A Handler built without a Looper binds to the constructing thread's looper, so this must
        // be created on a thread that has one.
        this.handler = new Handler();
    }

    public void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isObtainable()) {
                    runnable.run();
                }
            }
        });
    }

    public void postDelayed(final Runnable runnable, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isObtainable()) {
                    runnable.run();
                }
            }
        }, delayMillis);
    }

    public Obtainable getObtainable() {
        return obtainable.get() != null ? obtainable.get() : null;
    }

    private boolean isObtainable() {
        return getObtainable() != null && getObtainable().isObtainable();
    }

}
