/*
 * Base class for dialog fragments that routes attach, detach, dismiss and cancel through a small
 * set of overridable hooks. Both attach callbacks lead into onAttached, which by default resolves
 * a BaseListener from the target fragment or, failing that, the host context. A dismiss or a
 * cancel goes through onDialogClosed, which reports the dialog tag and then forgets the listener.
 * isObtainable is true from attach until detach.
 */
package com.mivirex.toolkit.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.CallSuper;
import android.support.v4.app.DialogFragment;

import com.mivirex.toolkit.api.Obtainable;

public abstract class RawFragmentDialog extends DialogFragment implements Obtainable {
    public interface BaseListener {
        void onDialogClosed(String dialogTag);
    }

    private BaseListener baseListener;

    private boolean isObtainable;

    @Override
    final public void onAttach(Activity activity) {
        super.onAttach(activity);
        onInnerAttach(activity);
    }

    @Override
    final public void onAttach(Context context) {
        super.onAttach(context);
        onInnerAttach(context);
    }

    /**
     * Sets the flag before the subclass hook runs, so onAttached already sees isObtainable as
     * true.
     */
    final private void onInnerAttach(Context context) {
        isObtainable = true;
        onAttached(context);
    }

    @Override
    final public void onDetach() {
        super.onDetach();
        isObtainable = false;
        onDetached();
    }

    @CallSuper
    protected void onAttached(Context context) {
        if (!skipBaseListenerCheck()) {
            baseListener = checkParentForListener(context, BaseListener.class);
        }
    }

    @CallSuper
    protected void onDetached() {
        baseListener = null;
    }

    @Override
    public boolean isObtainable() {
        return isObtainable;
    }

    @Override
    final public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogClosed();
    }

    @Override
    final public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onDialogClosed();
    }

    protected void onDialogClosed() {
        if (baseListener != null) {
            baseListener.onDialogClosed(getDialogTag());
            // Cleared after reporting, so a cancel followed by a dismiss notifies only once.
            baseListener = null;
        }
    }

    /**
     * Subclasses that resolve their own listener type return true, so the parent is not required
     * to implement BaseListener.
     */
    protected boolean skipBaseListenerCheck() {
        return false;
    }

    protected <T> T checkParentForListener(Context context) {
        return checkParentForListener(context, "a proper listener");
    }

    protected <T> T checkParentForListener(Context context, Class<T> listenerClass) {
        return checkParentForListener(context, listenerClass.getCanonicalName());
    }

    /**
     * Prefers the target fragment over the context; listenerName is used only in the error
     * message.
     */
    @SuppressWarnings ("unchecked")
    protected <T> T checkParentForListener(Context context, String listenerName) {
        try {
            return getTargetFragment() != null ? (T) getTargetFragment() : (T) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment/activity must implement " + listenerName);
        }
    }

    public abstract String getDialogTag();
}
