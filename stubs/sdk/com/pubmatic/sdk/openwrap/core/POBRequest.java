/** Stand-in for PubMatic OpenWrap's ad request (the OpenWrap SDK is not served): the ad unit a banner is made for. */
package com.pubmatic.sdk.openwrap.core;

public class POBRequest {
    private final String publisherId;
    private final int profileId;
    private final String adUnitId;

    public POBRequest(String publisherId, int profileId, String adUnitId) {
        this.publisherId = publisherId;
        this.profileId = profileId;
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
