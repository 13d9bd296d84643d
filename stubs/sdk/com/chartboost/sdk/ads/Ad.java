/** Stand-in for the Chartboost SDK's full-screen ad type (not served): the type the ad-quality SDK looks for inside a mediator's ad; it serves no ad. */
package com.chartboost.sdk.ads;

public interface Ad {
}
