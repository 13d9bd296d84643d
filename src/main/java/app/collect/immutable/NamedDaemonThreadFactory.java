/*
 * Thread factory that gives each thread the same fixed name and the daemon flag chosen at
 * construction.
 */
package app.collect.immutable;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String namePrefix;
    public NamedDaemonThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }
    @Override
    public final Thread newThread(Runnable runnable) {
        // The prefix becomes the whole thread name and no counter is added, so all threads from
        // one factory share a name.
        Thread thread = new Thread(runnable, this.namePrefix);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
