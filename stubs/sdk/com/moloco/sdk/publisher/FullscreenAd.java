// Stand-in for the Moloco SDK (not served by the registry, not part of the app): a plain stand-in of the full-screen
// (interstitial / rewarded) ad type, which loads and shows no ad.
package com.moloco.sdk.publisher;

public interface FullscreenAd {
}
