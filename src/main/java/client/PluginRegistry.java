/*
 * Collects client plugin setup. Each install call stores a configuration entry under the plugin's
 * key and registers an installer wrapper for that key at most once. The insertion-ordered maps
 * keep keys in the order they were first installed.
 */
package client;

import app.background.PluginHandler;
import app.prefs.HookList;
import app.prefs.InstallerWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class PluginRegistry {
    public final LinkedHashMap attributes;
    public boolean enabled;
    public final LinkedHashMap engineInstallers;
    public final HookList hooks;
    public final LinkedHashMap installers;
    public boolean strict;

    public PluginRegistry() {
        // Reading the field initialises its class
        int ignored = vd.j.a;
        this.engineInstallers = new LinkedHashMap();
        this.installers = new LinkedHashMap();
        this.attributes = new LinkedHashMap();
        this.hooks = new HookList(2);
        this.enabled = true;
        this.strict = true;
    }

    public final void install(PluginHandler pluginHandler, Function1 function1) {
        pluginHandler.getClass();
        vd.a_2 previousKey = pluginHandler.getKey();
        LinkedHashMap linkedHashMap = this.engineInstallers;
        Function1 previous = (Function1) linkedHashMap.get(previousKey);
        // The new entry is built from the new block together with the one already stored under
        // this key, which is null on the first install. Later installs therefore build on earlier
        // ones instead of dropping them.
        linkedHashMap.put(pluginHandler.getKey(), new androidx.compose.foundation.text.contextmenu.modifier.b_2(4, previous, function1));
        vd.a_2 key = pluginHandler.getKey();
        Map map = this.installers;
        // Only the first install for a key creates an installer, and later installs only update
        // the configuration entry.
        if (map.containsKey(key)) {
            return;
        }
        map.put(pluginHandler.getKey(), new InstallerWrapper(pluginHandler, 2));
    }
}
