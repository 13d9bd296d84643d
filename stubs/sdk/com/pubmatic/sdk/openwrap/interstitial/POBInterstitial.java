/**
 * Stand-in for PubMatic OpenWrap's interstitial (the OpenWrap SDK is not served): the full-screen ad a host loads for
 * its request and hands the ad-quality SDK. It loads and shows no ad.
 */
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;

public class POBInterstitial {
    public POBInterstitial(Context context, String publisherId, int profileId, String adUnitId) {
    }
}
