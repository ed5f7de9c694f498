/*
 * Stand-in for io.realm.RealmObject (see Realm): base of the stored models; holds no stored field.
 */
package io.realm;

public abstract class RealmObject {
    transient boolean deleted;

    /**
     * False only after a delete here.
     */
    public boolean isValid() {
        return !deleted;
    }
}
