/** Stand-in for PubMatic OpenWrap's bid event (the OpenWrap SDK is not served): an OpenWrap ad that won its bid. */
package com.pubmatic.sdk.openwrap.core;

public interface POBBidEvent {
    /** The winning bid, or null before one is received. */
    POBBid getBid();
}
