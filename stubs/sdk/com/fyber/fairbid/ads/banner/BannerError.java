// Stand-in for the FairBid SDK (com.fyber.fairbid is not served by the registry): a banner request's failure.
package com.fyber.fairbid.ads.banner;

public class BannerError {
}
