package p.haeg.adnetwork;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's per-network, per-format configuration: each adapter reads the config of its network and format here (the
 * lookup depths and field keys of the ad objects it searches for) and casts it to its own config type. A network
 * without a config yields null.
 */
public final class AdSdkRegistry {
    private static final AdSdkRegistry INSTANCE = new AdSdkRegistry();
    private final Map<String, Object> configs = new ConcurrentHashMap<>();
    /** How many past polling durations a poller keeps; the SDK config would set it, none arrives here. */
    private final int pollingDurationsLimit = 10;

    private AdSdkRegistry() {
    }

    /** Whether the ads' reports go to the SDK's API (the SDK config's switch). */
    public boolean isReportingEnabled() {
        return SdkComponents.INSTANCE.getConfigStore().isReportingEnabled();
    }

    public static AdSdkRegistry getInstance() {
        return INSTANCE;
    }

    /** The name a network's section of the SDK's config goes by. */
    public String getSdkName(AdSdk adSdk) {
        return adSdk.getName();
    }

    /** A network's config for a format, put in when the SDK starts. */
    public void register(AdSdk adSdk, AdFormat adFormat, Object config) {
        configs.put(adSdk.name() + "/" + adFormat.name(), config);
    }

    public Object getConfig(AdSdk adSdk, AdFormat adFormat) {
        return configs.get(adSdk.name() + "/" + adFormat.name());
    }

    public int getPollingDurationsLimit() {
        return pollingDurationsLimit;
    }
}
