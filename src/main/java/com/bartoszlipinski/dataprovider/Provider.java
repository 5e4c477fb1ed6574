/*
 * Holds one provider's registrations in three maps, for objects, observables and actions, each
 * keyed by ProvisionId. The manager binds a provider once via managedBy, then calls build, which
 * hands an Initializer to the subclass's initProvisions to fill the maps and returns every key.
 * Later the manager looks ids up through findObject, findObservable and findAction. Ids compare by
 * class and numeric id, so a lookup needs an id of the same class and number as the registered
 * one.
 */
package com.bartoszlipinski.dataprovider;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * This class actually represents provided data.
 * Implement this to provide your data to the application.
 */
@SuppressWarnings({"UnusedDeclaration", "AbstractClassNeverImplemented"})
public abstract class Provider {

    // One map per provision kind; the same id may sit in two maps here, and only the manager's
    // duplicate check rejects that.
    private ArrayMap<ProvisionId, Provision.BaseObjectProvision> objectProvisions;
    private ArrayMap<ProvisionId, Provision.BaseObservableProvision> observableProvisions;
    private ArrayMap<ProvisionId, Provision.BaseActionProvision> actionProvisions;
    private BaseProviderManager manager;

    public Provider() {
        objectProvisions = new ArrayMap<ProvisionId, Provision.BaseObjectProvision>();
        observableProvisions = new ArrayMap<ProvisionId, Provision.BaseObservableProvision>();
        actionProvisions = new ArrayMap<ProvisionId, Provision.BaseActionProvision>();
    }

    final Provision.BaseObjectProvision findObject(ProvisionId provisionId) {
        return objectProvisions.get(provisionId);
    }

    final Provision.BaseObservableProvision findObservable(ProvisionId provisionId) {
        return observableProvisions.get(provisionId);
    }

    final Provision.BaseActionProvision findAction(ProvisionId provisionId) {
        return actionProvisions.get(provisionId);
    }

    // Called by the manager once per provider; if initProvisions registers the same id objects
    // again on a second call, checkForExistingProvision throws.
    final List<ProvisionId> build() {
        Initializer initializer = new Initializer();
        initProvisions(initializer);

        // Keys are listed object, then observable, then action, so an id registered under two
        // kinds appears twice and the manager reports it.
        List<ProvisionId> result = new ArrayList<ProvisionId>();
        result.addAll(objectProvisions.keySet());
        result.addAll(observableProvisions.keySet());
        result.addAll(actionProvisions.keySet());
        return result;
    }

    /**
     * Please think twice before you decide to hold some state inside of the {@link com.bartoszlipinski.dataprovider.Provider}.
     */
    @NonNull
    protected final BaseProviderManager getManager() {
        // Works from initProvisions onward, since the manager calls managedBy before build;
        // otherwise it throws.
        if (manager == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " is not managed!");
        }

        return manager;
    }

    final void managedBy(BaseProviderManager manager) {
        // Nothing here resets the manager, so a provider can be bound only once, and a second
        // managedBy call throws.
        if (this.manager != null) {
            throw new IllegalStateException(getClass().getSimpleName() +
                    " cannot be managed by multiple managers at the same time.");
        }

        this.manager = manager;
    }

    /**
     * Initialization of your provisions.
     */
    protected abstract void initProvisions(Initializer initializer);

    // Only build creates an instance; each provide overload pairs an id kind with the matching
    // provision kind and Param and Result types, so mismatches fail at compile time.
    public final class Initializer {

        protected Initializer() {
        }

        public final <Param, Result> void provide(ObjectId<Param, Result> provisionId,
                                                  ObjectProvision<Param, Result> objectProvision) {
            initObjectProvision(provisionId, objectProvision);
        }

        public final <Result> void provide(ObjectId.Simple<Result> provisionId,
                                           ObjectProvision.Simple<Result> objectProvision) {
            initObjectProvision(provisionId, objectProvision);
        }

        public final <Param, Result> void provide(ObservableId<Param, Result> provisionId,
                                                  ObservableProvision<Param, Result> observableProvision) {
            initObservableProvision(provisionId, observableProvision);
        }

        public final <Result> void provide(ObservableId.Simple<Result> provisionId,
                                           ObservableProvision.Simple<Result> observableProvision) {
            initObservableProvision(provisionId, observableProvision);
        }

        public final <Param, Result> void provide(ActionId<Param, Result> provisionId,
                                                  ActionProvision<Param, Result> actionProvision) {
            initActionProvision(provisionId, actionProvision);
        }

        public final <Result> void provide(ActionId.Simple<Result> provisionId,
                                           ActionProvision.Simple<Result> actionProvision) {
            initActionProvision(provisionId, actionProvision);
        }

    }

    private <Param, Result> void initObjectProvision(ProvisionId<Param, Result> provisionId,
                                                     Provision.BaseObjectProvision<Param, Result> objectProvision) {
        checkForExistingProvision(objectProvisions, provisionId);
        objectProvisions.put(provisionId, objectProvision);
    }

    private <Param, Result> void initObservableProvision(ProvisionId<Param, Result> provisionId,
                                                         Provision.BaseObservableProvision<Param, Result> observableProvision) {
        checkForExistingProvision(observableProvisions, provisionId);
        observableProvisions.put(provisionId, observableProvision);
    }

    private <Param, Result> void initActionProvision(ProvisionId<Param, Result> provisionId,
                                                     Provision.BaseActionProvision<Param, Result> actionProvision) {
        checkForExistingProvision(actionProvisions, provisionId);
        actionProvisions.put(provisionId, actionProvision);
    }

    // Checks only the one map given, so it catches a repeated id within one kind of this provider.
    private void checkForExistingProvision(ArrayMap provisions, ProvisionId id) {
        if (provisions.containsKey(id)) {
            throw new IllegalStateException(getClass().getSimpleName() +
                    ": you cannot use the same ProvisionId multiple times: " + id.toString());
        }
    }

}
