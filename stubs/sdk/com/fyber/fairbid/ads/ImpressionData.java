// Stand-in for the FairBid SDK (com.fyber.fairbid is not served by the registry): an impression's data, none read.
package com.fyber.fairbid.ads;

public interface ImpressionData {
}
