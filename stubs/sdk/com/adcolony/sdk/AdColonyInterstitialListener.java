// Stand-in for the AdColony SDK (com.adcolony.sdk is not served by the registry): the listener a host requests an
// interstitial with; no event is ever sent. Each callback but onRequestFilled does nothing unless overridden.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);
    public void onRequestNotFilled(AdColonyZone zone) {}
    public void onOpened(AdColonyInterstitial ad) {}
    public void onClosed(AdColonyInterstitial ad) {}
    public void onClicked(AdColonyInterstitial ad) {}
    public void onLeftApplication(AdColonyInterstitial ad) {}
    public void onExpiring(AdColonyInterstitial ad) {}
    public void onAudioStarted(AdColonyInterstitial ad) {}
    public void onAudioStopped(AdColonyInterstitial ad) {}
    public void onIAPEvent(AdColonyInterstitial ad, String productId, int engagementType) {}
}
