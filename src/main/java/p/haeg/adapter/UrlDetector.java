package p.haeg.adapter;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;

import org.json.JSONObject;

import p.haeg.adnetwork.SdkComponents;

/**
 * Decides for a URL an ad's web view loaded: a URL whose host is a domain of the blocked-domains config (the SDK's
 * RemoteConfig, its "domains"), or a subdomain of one, is blocked and sent; any other is let through.
 */
public class UrlDetector {
    private JSONObject domains;

    @NonNull
    public UrlDecision detect(@Nullable String url, @Nullable String type) {
        String host = url == null ? null : Uri.parse(url).getHost();
        for (String domain = host; domain != null && !domain.isEmpty(); domain = parent(domain)) {
            if (domains().has(domain)) {
                return new UrlDecision(UrlDecision.Action.BLOCK_AND_SEND, AdBlockReason.BLOCKED_DOMAIN, url);
            }
        }
        return new UrlDecision(UrlDecision.Action.NONE, null, url);
    }

    /** A header-bidding winner names no URL, so nothing in it is a blocked domain. */
    @NonNull
    public UrlDecision detect(@NonNull HeaderBiddingProperties properties) {
        return new UrlDecision(UrlDecision.Action.NONE, null, null);
    }

    /** Reads the config again on the next URL. */
    public void clear() {
        domains = null;
    }

    public void release() {
        domains = null;
    }

    private JSONObject domains() {
        if (domains == null) {
            domains = SdkComponents.INSTANCE.getRemoteConfig().getDomains();
        }
        return domains;
    }

    @Nullable
    private static String parent(String domain) {
        int dot = domain.indexOf('.');
        return dot < 0 ? null : domain.substring(dot + 1);
    }
}
