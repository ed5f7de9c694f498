/*
 * Stand-in for io.realm.RealmResults (see Realm): a snapshot of the matching objects.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm.Store store;

    RealmResults(Realm.Store store) {
        this.store = store;
    }

    /**
     * No transaction check here, unlike Realm.
     */
    public boolean deleteAllFromRealm() {
        for (E object : this) {
            store.remove(object);
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
