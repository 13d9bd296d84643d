/*
 * Keeps lists of cached fields per AdObjectType in memory and writes them through to LocalStore
 * under the type's name. The constructor either removes stored entries for the given types (clean)
 * or loads those already stored into memory. updateCache writes a list only when it differs from
 * the one held.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.utils.CachedField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p.haeg.adapter.storage.CacheSizeSpec;

public class CacheRegistry {

    /**
     * Holds only types that were loaded or updated. UNCACHEABLE is never added by updateCache.
     */
    public final Map<AdObjectType,CachedFieldList<CachedField>> cache = new HashMap<>();

    public CacheRegistry(boolean clean, AdObjectType... adObjectType){
        // With no types given, neither memory nor storage is touched.
        if (adObjectType.length < 1) {
            return;
        }

        if (clean){
            saveCacheable(adObjectType);
        }else {
            loadCached(adObjectType);
        }
    }

    public void updateCache(AdObjectType key, @Nullable CachedFieldList<CachedField> newValue){
        // Null or empty lists and the UNCACHEABLE key are ignored. Same-size lists are compared
        // element by element: existing [a, b] against new [a, c] is written, while [a, b] against
        // [a, b] is skipped.
        if (newValue != null && !newValue.isEmpty()) {
            if (key != AdObjectType.UNCACHEABLE) {
                if (cache.containsKey(key)){
                    CachedFieldList<CachedField> existingValue = cache.get(key);

                    if (existingValue.size() != newValue.size()) {
                        putEntry(key, newValue);
                    } else {
                        for (int i = 0; i < existingValue.size(); i++) {
                            if (!existingValue.get(i).equals(newValue.get(i))) {
                                putEntry(key, newValue);
                                break;
                            }
                        }
                    }
                } else {
                    putEntry(key, newValue);
                }
            }
        }
    }

    /**
     * Removes stored entries for the given types that exist in LocalStore. The memory map stays
     * empty for them.
     */
    public final void saveCacheable(AdObjectType[] adObjectType) {
        List<String> list = new ArrayList<>();
        for (AdObjectType obj : adObjectType) {
            if (LocalStore.getInstance().contains(obj.name())){
                list.add(obj.name());
            }
        }
        LocalStore.getInstance().removeAll(list.toArray(new String[list.size()]));
    }

    public final void putEntry(AdObjectType key, @NonNull CachedFieldList<CachedField> newValue) {
        // The same list goes to memory and storage, so both stay in step for this key.
        cache.put(key, newValue);
        LocalStore.getInstance().putList(key.name(), newValue);
    }

    @Nullable
    public CachedFieldList<CachedField> getEntry(AdObjectType key){
       return cache.get(key);
    }

    public final void loadCached(AdObjectType... adObjectType) {
        for (AdObjectType obj : adObjectType) {
            if (LocalStore.getInstance().contains(obj.name())){
                // Only types with a stored key are loaded, so isCached stays false for the rest.
                CachedFieldList<CachedField> list = LocalStore.getInstance().getOrCreate(obj.name(), new CacheSizeSpec(3));
                cache.put(obj, list);
            }
        }
    }

    public boolean isCached(AdObjectType adObjectType){
        // Checks memory only, not LocalStore.
        return cache.containsKey(adObjectType);
    }
}
