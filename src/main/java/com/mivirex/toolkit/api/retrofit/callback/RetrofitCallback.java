package com.mivirex.toolkit.api.retrofit.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.mivirex.toolkit.api.retrofit.HandlingRetrofitError;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback that uses business logic from <code>Obtainable</code>. If the <code>Obtainable</code>
 * instance can't be acquired (either because the object doesn't exist anymore, or the business logic
 * within indicates that the object is no longer interested in obtaining results), the specific methods of
 * this callback implementation are not called.
 *
 * @param <T> see <code>retrofit.Callback</code>
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    /**
     * To avoid memory leaks, references to <code>Obtainable</code> instances should be weak.
     */
    private WeakReference<Obtainable> obtainable;

    /**
     * Once set by skipObtainableCheck() this flag stays true for the life of the callback; no
     * method clears it.
     */
    private boolean skipObtainableCheck = false;

    /**
     * Creates an instance of <code>RetrofitCallback</code> that will follow the indication of the specified
     * <code>Obtainable</code> instance.
     *
     * @param obtainable an <code>Obtainable</code> instance that will be checked to see whether the callback
     *                   should care for results
     */
    public RetrofitCallback(Obtainable obtainable) {
        // The constructor always wraps the argument, so the field itself is never null here. A
        // null argument gives a reference whose get() returns null, which blocks delivery like a
        // collected referent.
        this.obtainable = new WeakReference<>(obtainable);
    }

    /**
     * Accesses the <code>Obtainable</code> instance. The instance might be <code>null</code>, if the weak
     * reference to it is <code>null</code> or has been collected.
     *
     * @return an <code>Obtainable</code> instance used by the callback
     */
    public Obtainable getObtainable() {
        // Returns null once the referent has been collected, so callers must null-check the
        // result.
        return obtainable == null || obtainable.get() == null ? null : obtainable.get();
    }



    /**
     * Skip the check to determine if the callback is still obtainable.
     *
     */
    public void skipObtainableCheck() {
        skipObtainableCheck = true;
    }

    @Override
    public final void success(T t, Response response) {
        // && binds tighter than ||, so a set skip flag bypasses the whole chain. Otherwise
        // onSuccess runs only if the referent is still alive and isObtainable() returns true.
        if (skipObtainableCheck || obtainable != null && obtainable.get() != null && obtainable.get().isObtainable()) {
            onSuccess(t, response);
        }
    }

    @Override
    public final void failure(RetrofitError error) {
        if (skipObtainableCheck || obtainable != null && obtainable.get() != null && obtainable.get().isObtainable()) {
            // The subclass gets first chance at the error. Forwarding to the Obtainable happens
            // only if onFailure returns false.
            boolean errorHandledByChild = onFailure(error);
            if (!errorHandledByChild) {
                // The referent is read again here and may be null when the check was skipped;
                // instanceof on null is false, so nothing is forwarded.
                if(obtainable.get() instanceof HandlingRetrofitError) {
                    HandlingRetrofitError handling = (HandlingRetrofitError) obtainable.get();
                    handling.handleCallbackError(error);
                }
            }
        }
    }

    /**
     * Analog to the <code>Callback#success(T t, Response response)</code>
     *
     * @param t
     * @param response
     */
    public abstract void onSuccess(T t, Response response);

    /**
     * Analog ot the <code>Callback#failure(RetrofitError error)</code>
     *
     * @param error
     * @return true, if the error has been handled by the child class implementation
     */
    public abstract boolean onFailure(RetrofitError error);

}
