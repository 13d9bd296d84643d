// Stand-in for the Vungle (Liftoff Monetize) SDK's base of its ads (not served by the registry, not part of the app):
// the type the ad-quality SDK looks for inside a mediator's ad; it loads and shows no ad.
package com.vungle.ads;

public class BaseAd {
}
