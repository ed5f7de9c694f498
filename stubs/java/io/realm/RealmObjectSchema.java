/*
 * Stand-in for io.realm.RealmObjectSchema (see RealmSchema).
 */
package io.realm;

/**
 * Neither call changes anything here, where Realm adds the field or key to the stored schema.
 */
public class RealmObjectSchema {
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        return this;
    }
}
