/*
 * Stand-in for io.realm.RealmSchema (see Realm): a JSON store keeps no schema, so class schemas
 * only take the calls of a migration.
 */
package io.realm;

public class RealmSchema {
    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema();
    }

    /**
     * An unknown name still gives a schema here; Realm gives null.
     */
    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema();
    }
}
