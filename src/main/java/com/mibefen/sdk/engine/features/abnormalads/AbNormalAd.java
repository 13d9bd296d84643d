package com.mibefen.sdk.engine.features.abnormalads;

/** One ad the SDK found abnormal: its impression, creative and ad unit, its type and format, and when it showed. */
public class AbNormalAd {
    private final String imp_id;
    private final String creative_id;
    private final String unit_id;
    private final int ad_type;
    private final int ad_format;
    private final int ad_format_class;
    private final long display_time;

    public AbNormalAd(String imp_id, String creative_id, String unit_id, int ad_type, int ad_format,
                      int ad_format_class, long display_time) {
        this.imp_id = imp_id;
        this.creative_id = creative_id;
        this.unit_id = unit_id;
        this.ad_type = ad_type;
        this.ad_format = ad_format;
        this.ad_format_class = ad_format_class;
        this.display_time = display_time;
    }

    public String getImp_id() {
        return imp_id;
    }

    public String getCreative_id() {
        return creative_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public int getAd_format() {
        return ad_format;
    }

    public int getAd_format_class() {
        return ad_format_class;
    }

    public long getDisplay_time() {
        return display_time;
    }
}
