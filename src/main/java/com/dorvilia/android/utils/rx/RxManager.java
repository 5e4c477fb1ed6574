/*
 * Tracks the subscriptions of one lifecycle scope and unsubscribes them together on detach.
 * onAttached must come before manage or remove, which otherwise throw IllegalStateException.
 * Attaching registers the manager with the shared RxManagerRegistrar so that all registered
 * managers can be detached at once; that path passes false so the registrar's set is not changed
 * during its own loop.
 */
package com.dorvilia.android.utils.rx;

import com.dorvilia.android.dagger.scope.PerLifecycle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

@PerLifecycle
public class RxManager {
    private final RxManagerRegistrar registrar;
    private boolean isAttached = false;
    private List<Subscription> managedSubscriptions = new ArrayList<>();

    @Inject
    public RxManager(RxManagerRegistrar registrar) {
        this.registrar = registrar;
    }

    public void onAttached() {
        if (!isAttached) {
            isAttached = true;
            registrar.register(this);
        }
    }

    public void onDetached() {
        onDetached(true);
    }

    /**
     * Calls made while already detached do nothing, so a second detach neither unsubscribes again
     * nor unregisters twice.
     */
    void onDetached(boolean unregister) {
        if (isAttached) {
            isAttached = false;
            unsubscribeAll();
            if (unregister) {
                registrar.unregister(this);
            }
        }
    }

    /**
     * Unlike onDetached, this leaves the manager attached and registered, so manage can still
     * accept new subscriptions afterwards.
     */
    public void forceUnsubscription() {
        unsubscribeAll();
    }

    private void unsubscribeAll() {
        for (Subscription subscription : managedSubscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        // Clearing drops the references even to subscriptions that were already unsubscribed, so
        // the list does not grow across detach cycles.
        managedSubscriptions.clear();
    }

    private void checkAttached() {
        if (!isAttached) {
            throw new IllegalStateException("You need to attach (and later detach) RxManager.");
        }
    }

    public void manage(Subscription subscription) {
        checkAttached();
        managedSubscriptions.add(subscription);
    }

    public void remove(Subscription subscription) {
        checkAttached();
        managedSubscriptions.remove(subscription);
    }
}
