/*
 * Gives typed lookup of provisions across a fixed list of Provider instances. Construction
 * registers each provider in order: it binds the provider to this manager, runs its build, and
 * collects every ProvisionId it declares. It then rejects the whole set if any id appears more
 * than once, whether across providers or across provision kinds. Each get overload then scans the
 * providers in registration order for the map of the matching kind and runs the provision found
 * with the given parameter.
 */
package com.bartoszlipinski.dataprovider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * This class is the core of the data-provider library.
 * As you can see it acts as an actual service locator for your data.
 *
 * The intelligent part is your {@link Provider} that should be provided in the constructor.
 * The {@link Provider} knows how to provide your data.
 * This manager only searches for it in the list of services.
 */
@SuppressWarnings("UnusedDeclaration")
public class BaseProviderManager implements ProviderManager {

    /**
     * Filled once in the constructor, in argument order, and scanned in that order by every
     * lookup.
     */
    private final List<Provider> providers;

    /**
     * @param firstProvider the first provider
     * @param otherProviders optional other arguments
     */
    protected BaseProviderManager(Provider firstProvider, Provider... otherProviders) {
        // The double-brace list skips a null first provider and a null or empty varargs array
        // before delegating to the Iterable constructor.
        this(new ArrayList<Provider>() {{
            if (firstProvider != null) add(firstProvider);
            if (otherProviders != null && otherProviders.length != 0) {
                addAll(Arrays.asList(otherProviders));
            }
        }});
    }

    /**
     * @param providers the {@link Provider}s to manage.
     */
    protected BaseProviderManager(Iterable<? extends Provider> providers) {
        this.providers = new ArrayList<Provider>();

        List<ProvisionId> ids = new ArrayList<ProvisionId>();
        // Each provider's ids are collected before any duplicate check, so the check sees every
        // provider.
        for (Provider provider : providers) {
            ids.addAll(manageProvider(provider));
        }

        // Example: if ids collect as [A, B, A, A], the detector keeps {A, B} and records
        // duplicates [A, A], so the exception names A twice.
        DuplicateDetector<ProvisionId> detector = new DuplicateDetector<ProvisionId>(ids);
        if (detector.hasDuplicates()) {
            List<ProvisionId> duplicates = detector.getDuplicates();
            String duplicatesString = "";
            for (int i = 0; i < duplicates.size(); i++) {
                if (i != 0) {
                    duplicatesString += ", ";
                }
                duplicatesString += duplicates.get(i).toString();
            }

            throw new IllegalStateException("There are multiple providers providing the same ProvisionIds: " +
                    duplicatesString);
        }
    }

    /**
     * managedBy runs before build, so the provider's initProvisions can already call getManager; a
     * provider already bound to another manager throws here.
     */
    private List<ProvisionId> manageProvider(Provider provider) {
        providers.add(provider);
        provider.managedBy(this);
        return provider.build();
    }

    @Override
    public final <Result> Result get(ObjectId.Simple<Result> provisionId) {
        // Simple ids carry a Void parameter, so null is passed and the Simple provision ignores
        // it.
        return getObject(provisionId, null);
    }

    @Override
    public final <Param, Result> Result get(ObjectId<Param, Result> provisionId, Param param) {
        return getObject(provisionId, param);
    }

    @Override
    public final <Result> Observable<Result> get(ObservableId.Simple<Result> provisionId) {
        return getObservable(provisionId, null);
    }

    @Override
    public final <Param, Result> Observable<Result> get(ObservableId<Param, Result> provisionId, Param param) {
        return getObservable(provisionId, param);
    }

    @Override
    public final <Result> Action1<Result> get(ActionId.Simple<Result> provisionId) {
        return getAction(provisionId, null);
    }

    @Override
    public final <Param, Result> Action1<Result> get(ActionId<Param, Result> provisionId, Param param) {
        return getAction(provisionId, param);
    }

    /**
     * Asks each provider's object map in turn; since the constructor rejects duplicate ids, at
     * most one provider can match, and stopping at the first hit loses nothing.
     */
    private <Param, Result> Result getObject(ProvisionId<Param, Result> provisionId, Param param) {
        Provision.BaseObjectProvision objectProvision = null;

        for (Provider provider : providers) {
            objectProvision = provider.findObject(provisionId);
            if (objectProvision != null) break;
        }

        // An id never registered as an object provision fails here, even if it is registered under
        // another kind.
        if (objectProvision == null) {
            throw new IllegalStateException("Missing OBJECT provision for provisionId:" + provisionId.toString());
        }

        // Result is erased, so this cast does no runtime check; a ClassCastException can still
        // come from inside provide, such as a bridge method casting param, and is turned into an
        // IllegalStateException naming the id.
        try {
            //noinspection unchecked
            return (Result) objectProvision.provide(param);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Wrong provision type (returned or argument) for provisionId:" +
                    provisionId.toString());
        }
    }

    /**
     * Same search-then-provide steps as getObject, against each provider's observable map.
     */
    private <Param, Result> Observable<Result> getObservable(ProvisionId<Param, Result> provisionId,
                                                                    Param param) {
        Provision.BaseObservableProvision observableProvision = null;

        for (Provider provider : providers) {
            observableProvision = provider.findObservable(provisionId);
            if (observableProvision != null) break;
        }

        if (observableProvision == null) {
            throw new IllegalStateException("Missing OBSERVABLE provision for provisionId:" +
                    provisionId.toString());
        }

        try {
            //noinspection unchecked
            return observableProvision.provide(param);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Wrong provision type (returned or argument) for provisionId:" +
                    provisionId.toString());
        }
    }

    /**
     * Same search-then-provide steps as getObject, against each provider's action map.
     */
    private <Param, Result> Action1<Result> getAction(ProvisionId<Param, Result> provisionId, Param param) {
        Provision.BaseActionProvision actionProvision = null;

        for (Provider provider : providers) {
            actionProvision = provider.findAction(provisionId);
            if (actionProvision != null) break;
        }

        if (actionProvision == null) {
            throw new IllegalStateException("Missing ACTION provision for provisionId:" +
                    provisionId.toString());
        }

        try {
            //noinspection unchecked
            return actionProvision.provide(param);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Wrong provision type (returned or argument) for provisionId:" +
                    provisionId.toString());
        }
    }

    /**
     * Set that records every element added more than once.
     */
    private final class DuplicateDetector<T> extends HashSet<T> {

        /**
         * Must have no initializer: HashSet's collection constructor calls add first, and an
         * initializer would then reset the list after super returns, dropping duplicates found
         * there.
         */
        private List<T> duplicates;

        public DuplicateDetector(Collection<? extends T> collection) {
            super(collection);
            initDuplicates();
        }

        // add() is already called from the super constructor, before field initializers would run
        private void initDuplicates() {
            if (duplicates == null) {
                duplicates = new ArrayList<T>();
            }
        }

        @Override
        public final boolean add(T object) {
            initDuplicates();
            // Checked before super.add, so the first occurrence only enters the set and each later
            // one is recorded.
            if (contains(object)) {
                duplicates.add(object);
            }
            return super.add(object);
        }

        public final boolean hasDuplicates() {
            return duplicates.size() != 0;
        }

        public final List<T> getDuplicates() {
            return duplicates;
        }

    }

}
