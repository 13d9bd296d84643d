/** Stand-in for the AppLovin adapter of Google Mobile Ads mediation (not served, not part of the app): only the type the ad-quality SDK looks for inside a GMA ad; it loads and shows no ad. */
package com.applovin.mediation;

public class ApplovinAdapter {
}
