/*
 * The phone's Java library, for DualCache's RAM layer: to evict, DualCache looks up Android's
 * LinkedHashMap.eldest() by reflection, which the JVM's LinkedHashMap lacks, so evictAll (what
 * DualCache.invalidate calls) would leave every entry in place here. On the phone it empties the
 * cache, and so it does here. Registered in src/test/resources/robolectric.properties.
 */
package com.jalnoro.EarPro.host;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "com.vincentbrison.openlibraries.android.dualcache.RamLruCache", isInAndroidSdk = false)
public class ShadowRamLruCache {
    @RealObject
    private Object cache;

    @Implementation
    protected void evictAll() {
        // No entryRemoved calls and no eviction count, unlike LruCache's evictAll.
        synchronized (cache) {
            ((Map<?, ?>) ReflectionHelpers.getField(cache, "map")).clear();
            ReflectionHelpers.setField(cache, "size", 0);
        }
    }
}
