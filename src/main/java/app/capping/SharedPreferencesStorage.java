/*
 * Implements PreferencesStorage on a single Android SharedPreferences file. The typed getters and
 * setters pass straight through, and the JSON variants serialise through the injected Storage.
 * Reads fall back to the caller's default, or to an empty list for lists, when a key is missing or
 * its JSON fails to parse. Every write goes through apply except commitStringSync, which uses
 * commit. deleteDeprecatedKeys removes a fixed set of old keys and strips announcement entries
 * from the onboarding set.
 */
package app.capping;

import android.content.Context;
import android.content.SharedPreferences;

import cn.Lists;

import com.google.gson.reflect.TypeToken;
import com.prirador.shared.data.local.PreferencesStorage;

import app.json.Storage;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kh.CollectionUtils;
import kh.EmptyList;
import kh.EmptySets;

public final class SharedPreferencesStorage implements PreferencesStorage {

    public final Storage json;
    public final SharedPreferences prefs;
    public final List deprecatedKeys;
    /**
     * These are values stripped from the onboardingStepsShown set, not keys in their own right.
     */
    public final List announcementKeys;

    public SharedPreferencesStorage(Context context, Storage storage) {
        this.json = storage;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferences", 0);
        this.prefs = sharedPreferences;
        this.deprecatedKeys = Lists.listOf(new String[]{"userMeteredArticles", "swipingHintShown", "lastKnownUser", "accesstoken", "refreshToken", "receivedOneSignalLaunchUrls"});
        this.announcementKeys = Lists.listOf(new String[]{"ANNOUNCEMENT_H_PLUS", "ANNOUNCEMENT"});
    }

    @Override
    public final void commitStringSync(String str, String str2) {
        android.content.SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(str, str2);
        // commit writes synchronously and waits for the result, unlike the apply used by the other
        // setters.
        edit.commit();
    }

    @Override
    public final void deleteDeprecatedKeys() {
        for (String key : (List<String>) this.deprecatedKeys) {
            remove(key);
        }
        // With an empty default, a missing set reads as empty. The mutable copy matters because
        // Android forbids changing the set that getStringSet returns.
        Set<String> stringSet = this.prefs.getStringSet("onboardingStepsShown", EmptySets.INSTANCE);
        Set linkedHashSet;
        if (stringSet != null) {
            linkedHashSet = CollectionUtils.toMutableSet((Iterable) stringSet);
        } else {
            linkedHashSet = new LinkedHashSet();
        }
        // Example: a stored set {ANNOUNCEMENT, X} is saved back as {X}. The set is written again
        // even when nothing was removed.
        linkedHashSet.removeAll((Collection) this.announcementKeys);
        saveStringSet("onboardingStepsShown", linkedHashSet);
    }

    @Override
    public final boolean getBoolean(String str, boolean z) {
        return this.prefs.getBoolean(str, z);
    }

    @Override
    public final int getInt(String str, int i) {
        return this.prefs.getInt(str, i);
    }

    @Override
    public final List getListJson(String str, Class cls) {
        String string = this.prefs.getString(str, (String) null);
        if (string != null) {
            try {
                // Builds the runtime type List<cls> so that Gson parses the elements as cls.
                Type type = TypeToken.getParameterized(List.class, new Type[]{cls}).getType();
                List list = (List) this.json.fromJson(string, TypeToken.get(type));
                // A missing key, a JSON null or any parse exception all end in the shared empty
                // list, never in null.
                if (list != null) {
                    return list;
                }
            } catch (Exception unused) {
            }
        }
        return EmptyList.INSTANCE;
    }

    @Override
    public final long getLong(String str, long j) {
        return this.prefs.getLong(str, j);
    }

    @Override
    public final Object getObjectJson(String str, Class cls, Object obj) {
        String string = this.prefs.getString(str, (String) null);
        if (string != null) {
            try {
                // Any exception, such as malformed JSON, falls back to obj. JSON that parses to
                // null is returned as null, not as the default.
                return this.json.fromJson(string, TypeToken.get(cls));
            } catch (Exception unused) {
            }
        }
        return obj;
    }

    @Override
    public final String getString(String str, String str2) {
        return this.prefs.getString(str, str2);
    }

    @Override
    public final Set getStringSet(String str, Set set) {
        return this.prefs.getStringSet(str, set);
    }

    @Override
    public final void remove(String str) {
        android.content.SharedPreferences.Editor edit = this.prefs.edit();
        edit.remove(str);
        edit.apply();
    }

    @Override
    public final void saveBoolean(String str, boolean z) {
        android.content.SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(str, z);
        edit.apply();
    }

    @Override
    public final void saveInt(String str, int i) {
        android.content.SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(str, i);
        edit.apply();
    }

    @Override
    public final void saveListJson(String str, List list, Class cls) {
        // A null list stores a null string, and SharedPreferences treats that as removing the key.
        String str2 = null;
        if (list != null) {
            str2 = this.json.toJson(list);
        }
        saveString(str, str2);
    }

    @Override
    public final void saveLong(String str, long j) {
        android.content.SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong(str, j);
        edit.apply();
    }

    @Override
    public final void saveObjectJson(String str, Object obj, Class cls) {
        // Null is handled as in saveListJson: a null object clears the key.
        String str2 = null;
        if (obj != null) {
            str2 = this.json.toJson(obj);
        }
        saveString(str, str2);
    }

    @Override
    public final void saveString(String str, String str2) {
        android.content.SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(str, str2);
        edit.apply();
    }

    @Override
    public final void saveStringSet(String str, Set set) {
        android.content.SharedPreferences.Editor edit = this.prefs.edit();
        edit.putStringSet(str, set);
        edit.apply();
    }
}
