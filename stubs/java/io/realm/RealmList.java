// Stand-in for Realm's io.realm.RealmList (Realm Java 3.x API), which no registry here serves.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list field of a model. Storing the owning object stores a copy of each element too.
 */
public class RealmList<E extends RealmModel> extends AbstractList<E> {

    private final List<E> elements = new ArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return elements.get(location);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int location, E element) {
        elements.add(location, element);
    }

    /**
     * Removes each element of this stored list from its table, and from the list.
     */
    public void deleteAllFromRealm() {
        for (E element : elements) {
            ((RealmObject) element).deleteFromRealm();
        }
        elements.clear();
    }
}
