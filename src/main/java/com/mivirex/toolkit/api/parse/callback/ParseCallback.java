package com.mivirex.toolkit.api.parse.callback;

import android.support.annotation.NonNull;

import com.mivirex.toolkit.api.Obtainable;
import com.mivirex.toolkit.api.parse.HandlingParseException;
import com.parse.ParseException;

import java.lang.ref.WeakReference;

/**
 * Base class for all Parse callbacks.
 *
 * @param <T> the result object.
 */
public abstract class ParseCallback<T> {

    /**
     * When this is true, a null result with no error is dispatched to onFailure as a "No result."
     * exception.
     */
    private final boolean failureOnNullResult;

    private OnInterceptedCallbackListener listener;

    /**
     * The obtainable is held weakly so a pending request does not keep it alive. It may already be
     * collected when the result arrives.
     */
    private WeakReference<Obtainable> obtainable;

    public ParseCallback(Obtainable obtainable) {
        this(obtainable, true);
    }

    public ParseCallback(Obtainable obtainable, boolean failureOnNullResult) {
        this.obtainable = new WeakReference<>(obtainable);
        this.failureOnNullResult = failureOnNullResult;
    }

    /**
     * @return can be GC'd.
     */
    public Obtainable getObtainable() {
        // This returns null once the obtainable is collected. Callers keep the returned strong
        // reference rather than calling get again.
        return obtainable != null && obtainable.get() != null ?  obtainable.get() : null;
    }

    final public void onParseCallback(GenericParseException e) {
        // This is an error-only entry, so the result is passed as null.
        onParseCallback(null, e);
    }

    final public void onParseCallback(ParseException e) {
        onParseCallback(null, e);
    }

    /**
     * Responsible of dispatching the result of asynchronous operations t the correct callback method.
     * Includes pre-validation logic and data cast to assure for the integrity of result origin before being triggered.
     */
    @SuppressWarnings("unchecked")
    final public void onParseCallback(T result, ParseException e) {
        // One strong reference is taken so the obtainable cannot be collected partway through
        // dispatch.
        final Obtainable obtainable = getObtainable();
        // If the obtainable is collected or not obtainable, the result is dropped silently, and
        // neither the callbacks nor the listener run.
        if (obtainable != null && obtainable.isObtainable()) {
            if (e == null) {
                // For example, a get that ends with no object and no error reaches onFailure with
                // code 9999 and "No result."
                if (failureOnNullResult && result == null) {
                    e = GenericParseException.with("No result.");
                } else {
                    try {
                        // Return only after success. A ClassCastException thrown anywhere inside
                        // onSuccess, including by caller code, falls through to the failure path.
                        onInterceptedSuccess(obtainable, result);
                        return;
                    } catch (ClassCastException ignored) {
                        e = GenericParseException.with("Wrong return type.");
                    }
                }
            }
            // e is never null here, because it is either the Parse error or one created above.
            boolean errorHandledByChild = onInterceptedFailure(e);

            // The fallback runs only when onFailure returns false and the obtainable implements
            // HandlingParseException.
            if (!errorHandledByChild && obtainable instanceof HandlingParseException) {
                HandlingParseException handling = (HandlingParseException) obtainable;
                handling.handleCallbackException(e);
            }
        }
    }

    /**
     * Sets an <code>OnInterceptedCallbackListener</code> to listen to when this
     * callback is about to succeed or fail.
     */
    public void setOnInterceptedCallbackListener( OnInterceptedCallbackListener interceptor ) {
        listener = interceptor;
    }

    private void onInterceptedSuccess(Obtainable obtainable, T result) {
        // The listener is notified before onSuccess, so it sees the event even if onSuccess then
        // throws.
        if (listener != null) { listener.onInterceptedSuccess(obtainable); }
        onSuccess(obtainable, result);
    }

    private boolean onInterceptedFailure(ParseException e) {
        // The listener is notified regardless of whether onFailure then reports the error as
        // handled.
        if (listener != null) { listener.onInterceptedFailure(e); }
        return onFailure(e);
    }

    /**
     * Method which intercepts the invocation of the callback of a valid result.
     */
    public abstract void onSuccess(Obtainable obtainable, T result);

    /**
     * Method which intercepts the invocation of the callback of a exception.
     * This exception can be either because of Parse.com or because of this callback itself.
     * @return {@code true} if the error has been handled by whichever implementation.
     */
    public abstract boolean onFailure(@NonNull ParseException e);

    /**
     * This interface allow you to set a listener to which both onInterceptedSuccess and onInterceptedFailure events are fired.
     */
    static public interface OnInterceptedCallbackListener {
        public void onInterceptedSuccess( Obtainable obtainable );
        public void onInterceptedFailure( ParseException e );
    }

    /**
     * This {@link ParseException} will be returned for results not meeting expectations.
     * @see #failureOnNullResult
     * @see #onParseCallback(Object, ParseException)
     */
    static public class GenericParseException extends ParseException {

        /**
         * This code marks failures raised by this class rather than by Parse, and handlers can
         * compare getCode() against it.
         */
        public static final int CODE = 9999;

        public static GenericParseException with(String message) {
            return new GenericParseException(CODE, message);
        }

        /**
         * The constructor is private, so instances come only from with() and always carry CODE.
         */
        private GenericParseException(int theCode, String theMessage) {
            super(theCode, theMessage);
        }
    }

}
