/*
 * Backs PreferencesStore with Android SharedPreferences. Getters check contains first, so an
 * absent key returns null rather than the fallback passed to SharedPreferences. Writes use apply,
 * which updates memory at once and saves to disk in the background. Doubles have no native slot
 * and are kept as their raw long bits.
 */
package app.preferences;

import android.content.SharedPreferences;

import java.util.Set;

public final class SharedPreferencesStore implements PreferencesStore {
    public final SharedPreferences prefs;

    public SharedPreferencesStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override // app.preferences.PreferencesStore
    public Set getKeys() {
        return this.prefs.getAll().keySet();
    }

    @Override // app.preferences.PreferencesStore
    public String getString() {
        String string = this.prefs.getString("sp.state", "");
        return string == null ? "" : string;
    }

    @Override // app.preferences.PreferencesStore
    public Boolean getBoolean(String key) {
        SharedPreferences prefs = this.prefs;
        // The contains check separates a stored false from a missing key, which a getBoolean call
        // with a false fallback could not do.
        if (prefs.contains(key)) {
            // If the key holds another type, SharedPreferences throws ClassCastException here,
            // where InMemoryPreferences would return null.
            return Boolean.valueOf(prefs.getBoolean(key, false));
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public Float getFloat(String key) {
        SharedPreferences prefs = this.prefs;
        if (prefs.contains(key)) {
            return Float.valueOf(prefs.getFloat(key, 0.0f));
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public String getStringValue(String key) {
        SharedPreferences prefs = this.prefs;
        if (prefs.contains(key)) {
            String string = prefs.getString(key, "");
            return string;
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public Long getLong(String key) {
        SharedPreferences prefs = this.prefs;
        if (prefs.contains(key)) {
            return Long.valueOf(prefs.getLong(key, 0L));
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public Integer getInt(String key) {
        SharedPreferences prefs = this.prefs;
        if (prefs.contains(key)) {
            return Integer.valueOf(prefs.getInt(key, 0));
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public Double getDouble(String key) {
        SharedPreferences prefs = this.prefs;
        if (prefs.contains(key)) {
            // Reads back the long written by putDouble and reinterprets its bits, so values
            // round-trip exactly: 1.5 is stored as 0x3FF8000000000000 and read back as 1.5.
            return Double.valueOf(Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(0.0d))));
        }
        return null;
    }

    @Override // app.preferences.PreferencesStore
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = this.prefs.edit().putBoolean(key, value);
        // apply returns before the disk write and reports no failure, but a read right after it
        // already sees the new value.
        edit.apply();
    }

    @Override // app.preferences.PreferencesStore
    public void putFloat(String key, float value) {
        SharedPreferences.Editor edit = this.prefs.edit().putFloat(key, value);
        edit.apply();
    }

    @Override // app.preferences.PreferencesStore
    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = this.prefs.edit().putInt(key, value);
        edit.apply();
    }

    @Override // app.preferences.PreferencesStore
    public void putDouble(String key, double value) {
        // Pairs only with getDouble; getLong on the same key returns the raw bit pattern, not the
        // number.
        SharedPreferences.Editor edit = this.prefs.edit().putLong(key, Double.doubleToRawLongBits(value));
        edit.apply();
    }

    @Override // app.preferences.PreferencesStore
    public void putString(String key, String value) {
        SharedPreferences.Editor edit = this.prefs.edit().putString(key, value);
        edit.apply();
    }

    @Override // app.preferences.PreferencesStore
    public void putLong2(long value, String key) {
        SharedPreferences.Editor edit = this.prefs.edit().putLong(key, value);
        edit.apply();
    }

    @Override // app.preferences.PreferencesStore
    public void remove(String key) {
        SharedPreferences.Editor edit = this.prefs.edit().remove(key);
        edit.apply();
    }
}
