/*
 * Stand-in for io.realm.Realm (Realm's object database; no registry serves it). One store per
 * configuration name: live objects kept in memory, written as JSON to the app's files folder at
 * each commit and read back at the next launch. Only the members the project calls.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static Context context;
    private static final Map<String, Store> stores = new HashMap<>();
    private static final Gson gson = new Gson();

    private final Store store;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        File file = new File(context.getFilesDir(), configuration.getName() + ".realm.json");
        synchronized (stores) {
            Store store = stores.get(file.getAbsolutePath());
            if (store == null) {
                store = new Store(file);
                stores.put(file.getAbsolutePath(), store);
            }
            return new Realm(store);
        }
    }

    private Realm(Store store) {
        this.store = store;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Nested calls just take the reentrant lock again, where Realm throws IllegalStateException
     * when already in a write transaction.
     */
    public void beginTransaction() {
        store.lock.lock();
    }

    public void commitTransaction() {
        try {
            store.save();
        } finally {
            store.lock.unlock();
        }
    }

    public boolean isInTransaction() {
        return store.lock.isHeldByCurrentThread();
    }

    /** Drops what the transaction changed by reading the store back from its last commit. */
    public void cancelTransaction() {
        try {
            store.load();
        } finally {
            store.lock.unlock();
        }
    }

    /**
     * Does nothing here, where Realm's close releases the instance's resources.
     */
    public void close() {
    }

    /**
     * Adds the object without checking for an open transaction, where Realm throws
     * IllegalStateException outside a write transaction.
     */
    public <E> E createObject(Class<E> clazz) {
        try {
            E object = clazz.newInstance();
            store.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Stores the caller's own object rather than a copy as Realm does, and accepts a duplicate
     * primary key that Realm rejects with an exception.
     */
    public void insert(RealmObject object) {
        store.add(object);
    }

    public void insertOrUpdate(RealmObject object) {
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = RealmQuery.value(object, key);
            for (Object old : store.list(object.getClass())) {
                Object oldValue = RealmQuery.value(old, key);
                if (value == null ? oldValue == null : value.equals(oldValue)) {
                    store.remove(old);
                }
            }
        }
        store.add(object);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static class Store {
        final ReentrantLock lock = new ReentrantLock();
        private final File file;
        private final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();

        Store(File file) {
            this.file = file;
            load();
        }

        synchronized void load() {
            objects.clear();
            if (!file.exists()) {
                return;
            }
            try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    Class<?> clazz = Class.forName(entry.getKey());
                    for (JsonElement item : entry.getValue().getAsJsonArray()) {
                        add(gson.fromJson(item, clazz));
                    }
                }
            } catch (Exception e) {
                objects.clear();
            }
        }

        synchronized List<Object> list(Class<?> clazz) {
            List<Object> list = objects.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        synchronized void add(Object object) {
            List<Object> list = objects.get(object.getClass());
            if (list == null) {
                list = new ArrayList<>();
                objects.put(object.getClass(), list);
            }
            list.add(object);
        }

        synchronized void remove(Object object) {
            List<Object> list = objects.get(object.getClass());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) == object) {
                        list.remove(i);
                        break;
                    }
                }
            }
            if (object instanceof RealmObject) {
                ((RealmObject) object).deleted = true;
            }
        }

        synchronized void save() {
            JsonObject json = new JsonObject();
            for (Map.Entry<Class<?>, List<Object>> entry : objects.entrySet()) {
                JsonArray array = new JsonArray();
                for (Object object : entry.getValue()) {
                    array.add(gson.toJsonTree(object));
                }
                json.add(entry.getKey().getName(), array);
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
                gson.toJson(json, writer);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
