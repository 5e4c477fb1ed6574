/*
 * Keeps a tag-keyed, insertion-ordered map of listeners for a data source and pushes events to
 * them. attach stores a listener under a tag from TagManager and returns that tag. detach removes
 * a listener by tag or by listener identity, and notifyListeners hands each listener to a Notifier
 * callback. attach and detach lock on the provider. Subclasses implement initialize and may
 * override postAttach to act on each new listener.
 */
package com.mivirex.toolkit.provider;

import android.content.Context;
import android.util.Log;

import com.mivirex.toolkit.utils.TagManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDataProvider<L extends BaseDataProvider.BaseDataProviderListener> {
    /**
     * Created on the first non-null attach and null until then, so every method that reads it
     * checks for null.
     */
    private LinkedHashMap<String, L> mListeners;

    public abstract void initialize(Context context);

    /**
     * Runs inside the attach lock, after the listener is stored, so a subclass can send it the
     * current state at once.
     */
    public void postAttach(L listener) {
    }

    public void dealloc() {
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    public String attach(L listener) {
        synchronized (this) {
            String tag;

            // A null listener stores nothing and yields a null tag.
            if (listener == null) {
                tag = null;
            } else {
                if (mListeners == null) {
                    mListeners = new LinkedHashMap<>();
                }
                tag = TagManager.getInstance().getNextTag();
                mListeners.put(tag, listener);
                Log.d(BaseDataProvider.class.getSimpleName(), "attach: count" + mListeners.size());
                postAttach(listener);
            }

            return tag;
        }
    }

    public void detach(L listener) {
        synchronized (this) {
            if (listener != null && mListeners != null) {
                List<String> toRemove = new ArrayList<>();
                for (Map.Entry<String, L> entry : mListeners.entrySet()) {
                    // Matches by identity, so a listener attached several times loses every entry
                    // it holds.
                    if (entry.getValue() == listener) {
                        toRemove.add(entry.getKey());
                    }
                }

                // Tags are gathered first and removed afterwards, because removing entries while
                // iterating the entry set would throw ConcurrentModificationException; the nested
                // call reenters the same lock.
                for (String tag : toRemove) {
                    detach(tag);
                }
            }
        }
    }

    public void detach(String listenerTag) {
        synchronized (this) {
            if (listenerTag != null) {
                if (mListeners != null) {
                    mListeners.remove(listenerTag);
                    Log.d(BaseDataProvider.class.getSimpleName(), "detach: count" + mListeners.size());
                }
                // The tag is released to TagManager even when no map exists yet.
                TagManager.getInstance().removeTag(listenerTag);
            }
        }
    }

    public void notifyListeners(L oneTimeListener, Notifier notifier) {
        // The one-time listener is told first and is never stored.
        notifier.notify(oneTimeListener);
        notifyListeners(notifier);
    }

    public void notifyListeners(Notifier notifier) {
        if (mListeners != null) {
            // A copy taken under the lock, so a listener may attach or detach, itself included,
            // while the others are notified.
            final List<L> listeners;
            synchronized (this) {
                listeners = new ArrayList<>(mListeners.values());
            }
            for (L listener : listeners) {
                notifier.notify(listener);
            }
        }
    }

    public L getObserver() {
        // The runtime class's direct superclass must be parameterized with an interface as its
        // first type argument, or the casts or the Proxy creation fail. The returned proxy answers
        // every call with null.
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        Class<?> type = ((Class<?>) superClass.getActualTypeArguments()[0]);
        L result;
        try {
            result = (L) Proxy.newProxyInstance(
                    type.getClassLoader(),
                    new Class<?>[]{type},
                    new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            return null;
                        }
                    }
            );
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public abstract class Notifier {
        public abstract void notify(L listener);
    }

    public interface BaseDataProviderListener {
    }
}
