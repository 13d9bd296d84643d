// Stand-in for the myTarget SDK (com.my.target is not served by the registry): the base of its full-screen and native
// ads, which the ad-quality SDK looks for inside a mediator's ad. It serves no ad.
package com.my.target.common;

public abstract class BaseAd {
}
