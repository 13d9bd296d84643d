package p.haeg.adapter;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The URLs an ad's blocker has seen, safe to touch from the web view's and the scheduler's threads. */
public class UrlCache {
    private final Set<String> urls = Collections.synchronizedSet(new HashSet<>());

    public boolean contains(String url) {
        return urls.contains(url);
    }

    public void add(String url) {
        urls.add(url);
    }

    public void addAll(Collection<String> all) {
        urls.addAll(all);
    }

    public Set<String> getAll() {
        synchronized (urls) {
            return new HashSet<>(urls);
        }
    }

    public void clear() {
        urls.clear();
    }
}
