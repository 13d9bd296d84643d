/*
 * Defines a typed key-value preferences contract with boxed getters, so an absent value can be
 * reported as null. It adds one keyless getString and putLong2, which takes the value before the
 * key.
 */
package app.preferences;

import java.util.Set;

public interface PreferencesStore {
    Boolean getBoolean(String key);
    Double getDouble(String key);
    Float getFloat(String key);
    Integer getInt(String key);
    Set getKeys();
    Long getLong(String key);
    String getString();
    String getStringValue(String key);
    void putBoolean(String key, boolean value);
    void putDouble(String key, double value);
    void putFloat(String key, float value);
    void putInt(String key, int value);
    void putLong2(long value, String key);
    void putString(String key, String value);
    void remove(String key);
}
