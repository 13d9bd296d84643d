// Stand-in for the Mintegral SDK (not served by the registry, not part of the app): the ids of an ad's placement and unit, which the ad-quality SDK hands a listener's close call; it loads and shows no ad.
package com.mbridge.msdk.out;

public class MBridgeIds {
    public MBridgeIds(String placementId, String unitId) {
    }
}
