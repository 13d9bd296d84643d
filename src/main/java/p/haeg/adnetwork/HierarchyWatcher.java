/*
 * Detach does not remove the watcher from any ViewGroup; it only drops the wrapped listener, so
 * hierarchy callbacks that still arrive afterwards return without effect.
 */
package p.haeg.adnetwork;

import android.view.View;
import android.view.ViewGroup;

/** Forwards the children added to or removed from an ad's view to its listener until detached. */
public final class HierarchyWatcher implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Null once detach has run, and also when create was given null; both callbacks check it
     * before forwarding.
     */
    private ViewGroup.OnHierarchyChangeListener listener;

    private HierarchyWatcher(ViewGroup.OnHierarchyChangeListener listener) {
        this.listener = listener;
    }

    public static HierarchyWatcher create(ViewGroup.OnHierarchyChangeListener listener) {
        return new HierarchyWatcher(listener);
    }

    public void detach() {
        listener = null;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (listener != null) listener.onChildViewAdded(parent, child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (listener != null) listener.onChildViewRemoved(parent, child);
    }
}
