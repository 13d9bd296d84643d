// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): an ad request's slot and the
// bid response (adm) it was filled with. It serves no ad.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String bidAdm;

    public AdSlot(String bidAdm) {
        this.bidAdm = bidAdm;
    }

    public String getBidAdm() {
        return bidAdm;
    }
}
