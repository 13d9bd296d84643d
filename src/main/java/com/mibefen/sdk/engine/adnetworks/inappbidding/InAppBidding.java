package com.mibefen.sdk.engine.adnetworks.inappbidding;

/** The in-app bidding objects (bid responses of the bidding SDKs) an app hands the SDK along with an ad. */
public class InAppBidding {
}
