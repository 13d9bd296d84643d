package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;

/**
 * What the URL detector decided for one URL an ad's web view loaded: the action, the reason, and the URL as the
 * block's rendered URL.
 */
public class UrlDecision {

    /** NONE: nothing to do; the others as AdUrlBlocker acts on them. */
    public enum Action { NONE, BLOCK_AND_SEND, REPORT_AND_SEND, BLOCK_ONLY }

    private final Action action;
    private final AdBlockReason reason;
    private final String url;

    public UrlDecision(@NonNull Action action, @Nullable AdBlockReason reason, @Nullable String url) {
        this.action = action;
        this.reason = reason;
        this.url = url;
    }

    @NonNull
    public Action getAction() {
        return action;
    }

    public AdBlockReason getReason() {
        return reason;
    }

    /** The URL the decision is about (the incident's rendered URL). */
    @Nullable
    public String getBlockReason() {
        return url;
    }

    /** No request id is known for a URL found in a web view. */
    @Nullable
    public String getBlockDetails() {
        return null;
    }

    public boolean isActionable() {
        return action != Action.NONE;
    }
}
