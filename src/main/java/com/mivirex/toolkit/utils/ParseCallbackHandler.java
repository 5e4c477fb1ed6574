/*
 * Joins several ParseCallbacks into one result: notify sets the main callback, handle is called
 * once per callback to attach an interception listener, and start ends the build phase. State
 * moves from BEING_BUILD to WORKING to FINISHED; the main callback gets onSuccess once every
 * handled callback has succeeded, or onFailure for the first failure, and nothing after that. For
 * example, with two callbacks, the first success finds one listener not yet intercepted and waits;
 * the second success reports onSuccess.
 */
package com.mivirex.toolkit.utils;

import com.mivirex.toolkit.api.Obtainable;
import com.mivirex.toolkit.api.parse.callback.NoResultParseCallback;
import com.mivirex.toolkit.api.parse.callback.ParseCallback;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.List;

public class ParseCallbackHandler {

    private final List<GenericOnInterceptCallbackListener> callbackListenerList = new ArrayList<>();
    private NoResultParseCallback mainCallback;
    /**
     * Successes and failures that arrive while still BEING_BUILD are only recorded; start decides
     * what to report for them.
     */
    private int state = State.BEING_BUILD;
    /**
     * The first failure intercepted before start(), which start() reports.
     */
    private ParseException failureBeforeStart;

    private abstract class State {
        private static final int BEING_BUILD = 0;
        private static final int WORKING = 1;
        private static final int FINISHED = 2;
    }

    private ParseCallbackHandler(NoResultParseCallback callback) {
        mainCallback = callback;
    }

    public static ParseCallbackHandler notify(NoResultParseCallback callback) {
        return new ParseCallbackHandler(callback);
    }

    public synchronized ParseCallbackHandler handle(ParseCallback callback) {
        // Callbacks must all be attached before start, since the all-handled check only sees
        // listeners already in the list.
        if (state != State.BEING_BUILD) {
            throw new IllegalStateException("Be sure not to call start() before you call handle(...) for all your callbacks.");
        }

        GenericOnInterceptCallbackListener listener = new GenericOnInterceptCallbackListener();
        callbackListenerList.add(listener);
        callback.setOnInterceptedCallbackListener(listener);
        return this;
    }

    public ParseCallbackHandler start() {

        if (state != State.BEING_BUILD) {
            throw new IllegalStateException("Be sure not to call start() on already started handler.");
        }

        if (callbackListenerList.size() == 0) {
            throw new IllegalStateException("You have to call handle(ParseCallback callback) at least once.");
        }

        state = State.WORKING;
        // A failure stored during the build phase wins over any successes, and is reported as soon
        // as the handler starts.
        if (failureBeforeStart != null) {
            notifyOfFailure(failureBeforeStart);
            return this;
        }
        // Successes intercepted before start are reported here; if getObtainable() is null,
        // reporting waits for a later interception to supply an Obtainable.
        Obtainable obt = mainCallback.getObtainable();
        if (obt != null) {
            checkIfAllCallbacksAreHandled(obt);
        }

        return this;
    }

    private void checkIfAllCallbacksAreHandled(Obtainable obt) {
        boolean allHandled = true;
        for (GenericOnInterceptCallbackListener listener : callbackListenerList) {
            if (!listener.hasAlreadyBeenIntercepted()) {
                allHandled = false;
                break;
            }
        }

        if (allHandled) {
            notifyOfSuccess(obt);
        }
    }

    private void notifyOfSuccess(Obtainable obt) {
        if (state == State.WORKING) {
            state = State.FINISHED;
            // Clearing the list makes a late interception find it empty, so the check reports all
            // handled, but the FINISHED state makes this method ignore it.
            callbackListenerList.clear();
            mainCallback.onSuccess(obt);
            mainCallback = null;
        }
    }

    private void notifyOfFailure(ParseException exception) {
        // Only the first failure before start is kept; later ones are dropped.
        if (state == State.BEING_BUILD && failureBeforeStart == null) {
            failureBeforeStart = exception;
        } else if (state == State.WORKING) {
            state = State.FINISHED;
            callbackListenerList.clear();
            mainCallback.onFailure(exception);
            mainCallback = null;
        }
    }

    private class GenericOnInterceptCallbackListener implements ParseCallback.OnInterceptedCallbackListener {

        private boolean mIntercepted;

        @Override
        public void onInterceptedSuccess(Obtainable obt) {
            mIntercepted = true;
            checkIfAllCallbacksAreHandled(obt);
        }

        public boolean hasAlreadyBeenIntercepted() {
            return mIntercepted;
        }

        @Override
        public void onInterceptedFailure(ParseException exception) {
            // A failed callback also counts as intercepted, though once the failure is reported
            // the state is FINISHED and no success can follow.
            mIntercepted = true;
            notifyOfFailure(exception);
        }
    }

}
