/*
 * Stand-in for io.realm.DynamicRealm (see Realm): gives the schema to a migration.
 */
package io.realm;

public class DynamicRealm {
    public RealmSchema getSchema() {
        return new RealmSchema();
    }
}
