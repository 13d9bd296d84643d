/*
 * A static helper that reads a DataStore preference and returns a default when the key has no
 * value.
 */
package app.datastore;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.io.Serializable;

public abstract class PreferencesHelper {
    public static final Object getOrDefault(MutablePreferences mutablePreferences, Preferences.Key key, Serializable defaultValue) {
        Object value = mutablePreferences.get(key);
        // DataStore stores no null values, so null here means the key is absent.
        if (value == null) {
            return defaultValue;
        }
        return value;
    }
}
