/** Stand-in for PubMatic OpenWrap's ad event listener (the OpenWrap SDK is not served): its ad server event's close. */
package com.pubmatic.sdk.openwrap.core;

public interface POBAdEventListener {
    void onAdClosed();
}
