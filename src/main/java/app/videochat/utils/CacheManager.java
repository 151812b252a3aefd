/*
 * Key-value cache with two separate maps. One holds values through WeakReference so the garbage
 * collector can reclaim them, and the other holds them strongly until removed. getInstance lazily
 * creates one shared instance, and put is an alias for putWeak.
 */
package app.videochat.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private Map<String, WeakReference<Object>> weakCache;
    private Map<String, Object> strongCache;
    private static CacheManager instance;

    /**
     * The constructor is public, so extra instances with their own maps can exist alongside the
     * shared one.
     */
    public CacheManager() {
        weakCache = new HashMap<>();
        strongCache = new HashMap<>();
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }

        return instance;
    }

    public void putWeak(String key, Object value) {
        weakCache.put(key, new WeakReference<>(value));
    }

    public void put(String key, Object value) {
        putWeak(key, value);
    }

    public void putStrong(String key, Object value) {
        strongCache.put(key, value);
    }

    public Object getStrong(String key) {
        return strongCache.get(key);
    }

    public void removeStrong(String key) {
        strongCache.remove(key);
    }

    public Object getWeak(String key) {
        WeakReference<Object> ref = weakCache.get(key);
        // Null means either the key was never stored or its value has been collected.
        return ref == null ? null : ref.get();
    }

}
