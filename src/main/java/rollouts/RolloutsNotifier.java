/*
 * Runnable that, when run, forwards the captured rollout state to the Crashlytics remote-config
 * listener. It can be handed to an executor so the listener is notified on another thread.
 */
package rollouts;

import remoteconfig.RolloutState;

import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;

public final class RolloutsNotifier implements Runnable {
    public final int kind;
    public final CrashlyticsRemoteConfigListener listener;
    public final RolloutState rolloutState;

    public RolloutsNotifier(CrashlyticsRemoteConfigListener listener, RolloutState rolloutState, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.rolloutState = rolloutState;
    }

    @Override
    public final void run() {
        // Both the 0 branch and the default branch make the same call. Every kind value therefore
        // notifies the listener with the same captured state.
        switch (this.kind) {
            case 0:
                this.listener.onRolloutsStateChanged(this.rolloutState);
                return;
            default:
                this.listener.onRolloutsStateChanged(this.rolloutState);
                return;
        }
    }
}
