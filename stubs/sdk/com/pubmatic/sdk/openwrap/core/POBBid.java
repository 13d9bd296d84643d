/** Stand-in for PubMatic OpenWrap's bid (the OpenWrap SDK is not served): the partner, price, creative and markup that won. */
package com.pubmatic.sdk.openwrap.core;

public class POBBid {
    private final String partnerName;
    private final double price;
    private final String creativeId;
    private final boolean video;
    private final String renderableContent;

    public POBBid(String partnerName, double price, String creativeId, boolean video, String renderableContent) {
        this.partnerName = partnerName;
        this.price = price;
        this.creativeId = creativeId;
        this.video = video;
        this.renderableContent = renderableContent;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public double getPrice() {
        return price;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public boolean isVideo() {
        return video;
    }

    public String getRenderableContent() {
        return renderableContent;
    }
}
