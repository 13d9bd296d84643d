package p.haeg.adapter;

import java.util.Arrays;
import java.util.List;

/**
 * The activities a network shows its full-screen ads in, by network: the ad's display is followed in them. Mintegral
 * shows its interstitial video in its video player activity.
 */
public enum ActivityNames {
    MINTEGRAL("com.mbridge.msdk.reward.player.MBRewardVideoActivity");

    private final List<String> names;

    ActivityNames(String... names) {
        this.names = Arrays.asList(names);
    }

    public List<String> getNames() {
        return names;
    }
}
