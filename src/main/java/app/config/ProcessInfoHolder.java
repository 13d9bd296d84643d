/*
 * Gathers facts about the running process and computes them lazily. The process name and a version
 * string are resolved only when first read. withProcessDetails adds this process's pid and version
 * to a map keyed by process name.
 */
package app.config;

import android.content.Context;
import android.os.Process;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import collections.MapUtils;
import lazy.LazyValue;

public final class ProcessInfoHolder {
    public boolean initialized;
    public final Context context;
    public final LazyValue processNameProvider;
    public final int pid;
    public final LazyValue versionProvider;
    public final LazyValue sessionProvider;

    public ProcessInfoHolder(final Context context, AppVersionSource versionSource) {
        // These getClass calls reject a null argument at construction with NullPointerException.
        context.getClass();
        versionSource.getClass();
        this.context = context;
        this.processNameProvider = new LazyValue(new SupplierAdapter(this, 0));
        this.pid = Process.myPid();
        this.versionProvider = new LazyValue(new androidx.activity.result.b_2(versionSource, 23));
        // When processNameProvider is first read, it pulls the ProcessDetails held by
        // sessionProvider and takes its name.
        this.sessionProvider = new LazyValue(new SupplierAdapter(this, 1));
    }

    public final String processName() {
        return (String)this.processNameProvider.getValue();
    }

    public final Map withProcessDetails(final Map map) {
        final LazyValue provider = this.versionProvider;
        Map onlyMap;
        if (map != null) {
            // The caller's map is copied, so the input stays unchanged and any entry already under
            // this process name is replaced only in the copy. A null map instead yields a
            // single-entry map.
            final LinkedHashMap m = new LinkedHashMap(map);
            m.put(this.processName(), new ProcessIdentity(Process.myPid(), (String)provider.getValue()));
            onlyMap = MapUtils.unmodifiableCopy(m);
        }
        else {
            onlyMap = Collections.singletonMap(this.processName(), new ProcessIdentity(Process.myPid(), (String)provider.getValue()));
            onlyMap.getClass();
        }
        return onlyMap;
    }
}
