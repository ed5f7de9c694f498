/*
 * Stand-in for io.realm.RealmQuery (see Realm): filters one class of a store by field values.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, boolean value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    /**
     * Built once from the store's current objects, whereas Realm's results update live as later
     * writes change the store.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(store);
        for (Object object : store.list(clazz)) {
            if (matches(object)) {
                results.add(clazz.cast(object));
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(Object object) {
        for (Object[] condition : conditions) {
            try {
                Object value = value(object, clazz.getDeclaredField((String) condition[0]));
                if (value == null ? condition[1] != null : !value.equals(condition[1])) {
                    return false;
                }
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return true;
    }

    static Object value(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
