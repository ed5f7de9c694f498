/*
 * Keeps a per-type cache of JSON settings delivered by a server, backed by a Realm database, and
 * pushes changes to typed handlers. getInstance gives the single shared object, and init must run
 * first. init builds the HTTP service, fills settingMap from the database, hands cached entries to
 * the handlers registered so far and starts a full fetch. updateRemoteData asks the server for one
 * type or for all of them, and saveResources writes each returned entry to the map and the
 * database and notifies that type's handlers. Readers either get raw JSON from remoteConfig or
 * register a Handler that converts each entry to its own model class with Gson.
 */
package com.selnevo.support.framework.remote;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnevo.support.framework.common.Env;
import com.selnevo.support.framework.http.DefaultInterceptor;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.framework.http.RetrofitBuilder;
import com.selnevo.support.framework.model.RemoteResources;
import com.selnevo.support.framework.model.RemoteSetting;
import com.selnevo.support.framework.realm.RealmHelper;
import com.selnevo.support.framework.singleton.info.AppInfo;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * 远端设置类，用于获取远端下发的各种配置
 */
public class RemoteConfig {
    public static final String REMOTE_CONFIG_TYPE_UPGRADE = "upgrade";
    public static final String REMOTE_CONFIG_TYPE_HOSTS = "hosts";


    /**
     * volatile makes the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile RemoteConfig instance = null;

    private Gson gson = new Gson();

    private RemoteService service;
    private RealmConfiguration configuration;
    /**
     * Maps each type name to its latest resources in memory. It is null until init, so
     * remoteConfig must not be called before init.
     */
    private Map<String, RemoteResources> settingMap;

    /**
     * Handlers per type. The map is created on the first registration, so it may still be null
     * during init and when settings change.
     */
    private Map<String, List<Handler>> registeredHandlers;
    /**
     * Set at the end of init. Until then updateRemoteData sends nothing, and registerHandler
     * leaves the first delivery to init.
     */
    private boolean hasInit = false;

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    private RemoteConfig() {

    }

    public void init() {
        String host = "https://api.service.example";
        String signKey = "YOUR_SIGN_KEY";

        if (Env.developing) {
            host = "https://api-dev.service.example";
        }

        Retrofit retrofit = RetrofitBuilder.getInstance().builder()
                .baseUrl(host).build();
        DefaultInterceptor.getInstance().setSignKey(host, signKey);
        DefaultInterceptor.getInstance().addBlackPrefix(host + "/config/system.json");
        service = retrofit.create(RemoteService.class);
        configuration = RealmHelper.configuration("framework-remote");
        settingMap = new HashMap<>();
        // Rows cached by earlier runs are loaded so that readers have values before the network
        // answers.
        Realm realm = Realm.getInstance(configuration);
        RealmResults<RemoteSetting> results = realm.where(RemoteSetting.class).findAll();
        for (RemoteSetting item : results) {
            settingMap.put(item.getType(), new RemoteResources(item));
        }
        realm.close();
        // Handlers registered before init receive their cached entry here. Types with no cached
        // row get no onFinishInit call.
        if (registeredHandlers != null) {
            Iterator<String> keys = settingMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                List<Handler> handlers = registeredHandlers.get(key);
                if (handlers != null) {
                    for (Handler handler : handlers) {
                        handler.onInit(settingMap.get(key), gson);
                    }
                }
            }
        }
        // hasInit must be set before the call below, which does nothing while it is false. The
        // null type makes that call a full update.
        hasInit = true;
        updateRemoteData(null, null);
    }

    /**
     * 获取对应类型的资源
     * @param type
     * @return
     */
    public JsonElement remoteConfig(String type) {
        // Unknown types give null.
        RemoteResources resources = settingMap.get(type);
        return resources == null ? null : resources.getResources();
    }

    /**
     * 获取对应类型的资源并转为指定的对象
     * @param type
     * @param classOfT 如果为null，则会返回null
     * @param <T>
     * @return
     */
    public <T> T remoteConfig(String type, Type classOfT) {
        T obj = null;
        if (classOfT  != null) {
            JsonElement json = remoteConfig(type);
            if (json != null) {
                obj = gson.fromJson(json, classOfT);
            }
        }
        return obj;
    }

    private void onRemoteSettingChanged(String key, RemoteResources resources) {
        if (registeredHandlers != null && key != null) {
            List<Handler> handlers = registeredHandlers.get(key);
            if (handlers != null) {
                for (Handler handler : handlers) {
                    handler.onChange(resources, gson);
                }
            }
        }
    }

    /**
     * Synchronized only against other registrations. A handler registered after init gets its
     * cached entry at once through onInit, and one registered before init gets it from init. The
     * same handler added twice is called twice.
     */
    public synchronized void registerHandler(String key, Handler handler) {
        if (key != null && handler != null) {
            if (registeredHandlers == null) {
                registeredHandlers = new HashMap<>();
            }
            List<Handler> handlers = registeredHandlers.get(key);
            if (handlers == null) {
                handlers = new LinkedList<>();
                registeredHandlers.put(key, handlers);
            }
            handlers.add(handler);
            if (hasInit) {
                RemoteResources resources = settingMap.get(key);
                if (resources != null) {
                    handler.onInit(resources, gson);
                }
            }
        }
    }

    /**
     * A null type fetches every type and treats the answer as complete. Nothing is sent before
     * init. The callback is called after a non-null response has been saved, or on failure, but
     * not for a null response.
     */
    public void updateRemoteData(final String type, final Callback callback) {
        if ( service != null && hasInit) {
            service.getRemoteSetting(Env.appId, AppInfo.getInstance().getAppVersion(), type).enqueue(new NetworkUtils.DataCallback<List<RemoteResources>>() {
                @Override
                public void onResponse(List<RemoteResources> data) {
                    if (data != null) {
                        // Entries without a type are dropped, and when two entries share a type
                        // the later one wins.
                        Map<String, RemoteResources> map = new HashMap<>();
                        for (RemoteResources resources : data) {
                            if (resources.getType() != null) {
                                map.put(resources.getType(), resources);
                            }
                        }
                        // 如果是全更新，那么把不存在的都删除
                        if (type == null) {
                            // Removed keys are collected first because settingMap cannot be
                            // changed while its key set is being iterated. Handlers of removed
                            // types are not notified.
                            List<String> deletedList = new LinkedList<>();
                            for (String key : settingMap.keySet()) {
                                if (!map.containsKey(key)) {
                                    deletedList.add(key);
                                }
                            }
                            if (deletedList.size() > 0) {
                                Realm realm = Realm.getInstance(configuration);
                                realm.beginTransaction();
                                for (String key : deletedList) {
                                    settingMap.remove(key);
                                    realm.where(RemoteSetting.class).equalTo("type", key).findAll().deleteAllFromRealm();
                                }
                                realm.commitTransaction();
                                realm.close();
                            }
                        }
                        // Each returned entry goes through saveResources, even an unchanged one.
                        // saveResources notifies handlers for every type that is already cached,
                        // and for every new type that has data.
                        Iterator<RemoteResources> iterator = map.values().iterator();
                        while (iterator.hasNext()) {
                            saveResources(iterator.next());
                        }
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public boolean isFailed(int responseCode) {
                    return true;
                }
            });
        }
    }

    /**
     * A new type is stored only if its JSON has content. An existing type is overwritten when the
     * new JSON has content and removed when it is empty, and its handlers are notified in both
     * cases. Example: a cached "hosts" entry answered with {} is deleted from the map and the
     * database, and its handlers get onConfigChanged with {} converted by Gson.
     */
    private void saveResources(RemoteResources resources) {
        if (resources == null || resources.getType() == null) {
            return;
        }
        RemoteResources cache = settingMap.get(resources.getType());
        if (cache == null) {
            if (hasData(resources.getResources())) {
                Realm realm = Realm.getInstance(configuration);
                settingMap.put(resources.getType(), resources);
                realm.beginTransaction();
                realm.insertOrUpdate(resources.toRemoteSetting(gson));
                realm.commitTransaction();
                realm.close();
                onRemoteSettingChanged(resources.getType(), resources);
            }
        } else{
            Realm realm = Realm.getInstance(configuration);
            realm.beginTransaction();
            if (hasData(resources.getResources())) {
                settingMap.put(resources.getType(), resources);
                realm.insertOrUpdate(resources.toRemoteSetting(gson));
            } else {
                settingMap.remove(resources.getType());
                // Deletion goes by the "type" field, so every row of that type is removed.
                realm.where(RemoteSetting.class).equalTo("type", resources.getType()).findAll().deleteAllFromRealm();
            }
            realm.commitTransaction();
            realm.close();
            onRemoteSettingChanged(resources.getType(), resources);
        }
    }

    /**
     * Only a non-empty JSON array or object counts as data. null, JsonNull and primitive values
     * such as a bare string or number all count as empty, so such settings are never stored.
     */
    private boolean hasData(JsonElement json) {
        boolean hasData;
        if (json == null) {
            hasData = false;
        } else if (json instanceof JsonArray) {
            hasData = ((JsonArray)json).size() > 0;
        } else if (json instanceof JsonObject) {
            hasData = ((JsonObject)json).entrySet().size() > 0;
        } else {
            hasData = false;
        }
        return hasData;
    }

    public interface Callback {
        void onFinish();
    }

    /**
     * Subclasses supply the target type and the two callbacks. The private methods are called only
     * by RemoteConfig, which can reach them as the enclosing class.
     */
    public static abstract class Handler<T> {
        /**
         * onConfigChanged gets null only when the entry or its JSON is null; an emptied entry is
         * still converted.
         */
        private void onChange(RemoteResources resources, Gson gson) {
            if (resources != null && resources.getResources() != null) {
                onConfigChanged(toConfig(resources.getResources(), gson));
            } else {
                onConfigChanged(null);
            }
        }

        /**
         * 配置改变的事件
         */
        public abstract void onConfigChanged(T resources);

        /**
         * Unlike onChange, a missing entry here produces no callback at all.
         */
        private void onInit(RemoteResources resources, Gson gson) {
            if (resources != null && resources.getResources() != null) {
                onFinishInit(toConfig(resources.getResources(), gson));
            }
        }

        private T toConfig(JsonElement json, Gson gson) {
            // The cast is unchecked, so classOfT must describe T, or a ClassCastException appears
            // where the result is used.
            return (T) gson.fromJson(json, classOfT());
        }

        /**
         * 初始化完成的事件
         */
        public abstract void onFinishInit(T resources);

        /**
         * 类型
         */
        public abstract Type classOfT();
    }
}
