/*
 * Keeps preferences in a LinkedHashMap, so getKeys iterates keys in first-insertion order. Every
 * registered listener is called synchronously after each put or remove, even when the value didn't
 * change. Typed getters return a value only when its boxed type matches exactly and return null
 * otherwise, with no conversion between types.
 */
package app.preferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class InMemoryPreferences implements PreferencesStore {
    /**
     * A key holds whatever boxed type was last put there, so putInt after putString replaces the
     * string.
     */
    public final Map values;
    /**
     * Entries must be function.VoidAction instances, since notifyListeners casts each one.
     */
    public final ArrayList listeners;

    public InMemoryPreferences() {
        this.values = new LinkedHashMap();
        this.listeners = new ArrayList();
    }

    /**
     * Runs listeners in registration order on the calling thread. A listener that adds to or
     * removes from this list during the call makes the iterator throw
     * ConcurrentModificationException.
     */
    public final void notifyListeners() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((function.VoidAction) iterator.next()).invoke();
        }
    }

    /**
     * Returns the map's live key view, not a copy, so it reflects later puts and removes.
     */
    @Override // app.preferences.PreferencesStore
    public Set getKeys() {
        return this.values.keySet();
    }

    /**
     * Reads the fixed key "sp.state" and returns "" when it is missing or not a string, never
     * null.
     */
    @Override // app.preferences.PreferencesStore
    public String getString() {
        Object obj = this.values.get("sp.state");
        String string = obj instanceof String ? (String) obj : null;
        return string == null ? "" : string;
    }

    /**
     * After putInt("k", 1), both getBoolean("k") and getLong("k") return null, because no type is
     * converted.
     */
    @Override // app.preferences.PreferencesStore
    public Boolean getBoolean(String key) {
        Object obj = this.values.get(key);
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public Float getFloat(String key) {
        Object obj = this.values.get(key);
        if (obj instanceof Float) {
            return (Float) obj;
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public String getStringValue(String key) {
        Object obj = this.values.get(key);
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public Long getLong(String key) {
        Object obj = this.values.get(key);
        if (obj instanceof Long) {
            return (Long) obj;
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public Integer getInt(String key) {
        Object obj = this.values.get(key);
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public Double getDouble(String key) {
        Object obj = this.values.get(key);
        if (obj instanceof Double) {
            return (Double) obj;
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public void putBoolean(String key, boolean value) {
        this.values.put(key, Boolean.valueOf(value));
        notifyListeners();
    }

    @Override // app.preferences.PreferencesStore
    public void putFloat(String key, float value) {
        this.values.put(key, Float.valueOf(value));
        notifyListeners();
    }

    @Override // app.preferences.PreferencesStore
    public void putInt(String key, int value) {
        this.values.put(key, Integer.valueOf(value));
        notifyListeners();
    }

    @Override // app.preferences.PreferencesStore
    public void putDouble(String key, double value) {
        this.values.put(key, Double.valueOf(value));
        notifyListeners();
    }

    @Override // app.preferences.PreferencesStore
    public void putString(String key, String value) {
        this.values.put(key, value);
        notifyListeners();
    }

    /**
     * Takes the value before the key, unlike the other put methods.
     */
    @Override // app.preferences.PreferencesStore
    public void putLong2(long value, String key) {
        this.values.put(key, Long.valueOf(value));
        notifyListeners();
    }

    /**
     * Listeners are notified even when the key wasn't present.
     */
    @Override // app.preferences.PreferencesStore
    public void remove(String key) {
        this.values.remove(key);
        notifyListeners();
    }
}
