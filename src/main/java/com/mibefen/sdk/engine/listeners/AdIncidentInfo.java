/*
 * Describes one incident on an ad. The block and report reasons and the two user-defined strings
 * are fixed at construction. shouldLoadNewAd is also set then but may change later. The view,
 * format, unit id, network and creative id start null and are set afterwards, so readers must
 * allow for null in them.
 */
package com.mibefen.sdk.engine.listeners;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/** An incident on one ad: why it was blocked or reported. */
public class AdIncidentInfo {
    /**
     * The reason arrays are kept as passed, not copied, and neither is checked for null or
     * emptiness.
     */
    private final AdBlockReason[] blockReasons;
    private final AdBlockReason[] reportReasons;
    /**
     * Unlike the other constructor arguments, this flag stays mutable through setShouldLoadNewAd.
     */
    private boolean shouldLoadNewAd;
    private final String userDefineApp;
    private final String userDefineDomain;
    private Object view;
    private AdFormat adFormat;
    private String unitId;
    private AdSdk adNetwork;
    private String creativeId;

    public AdIncidentInfo(AdBlockReason[] blockReasons, AdBlockReason[] reportReasons, boolean shouldLoadNewAd,
                          String userDefineApp, String userDefineDomain) {
        this.blockReasons = blockReasons;
        this.reportReasons = reportReasons;
        this.shouldLoadNewAd = shouldLoadNewAd;
        this.userDefineApp = userDefineApp;
        this.userDefineDomain = userDefineDomain;
    }

    /**
     * Returns the held array itself, so writing to its elements changes this incident's reasons.
     */
    public AdBlockReason[] getBlockReasons() {
        return blockReasons;
    }

    /**
     * Same sharing as getBlockReasons: callers get the stored array, not a copy.
     */
    public AdBlockReason[] getReportReasons() {
        return reportReasons;
    }

    public boolean getShouldLoadNewAd() {
        return shouldLoadNewAd;
    }

    public void setShouldLoadNewAd(boolean shouldLoadNewAd) {
        this.shouldLoadNewAd = shouldLoadNewAd;
    }

    public String getUserDefineApp() {
        return userDefineApp;
    }

    public String getUserDefineDomain() {
        return userDefineDomain;
    }

    public Object getView() {
        return view;
    }

    public void setView(Object view) {
        this.view = view;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public AdSdk getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(AdSdk adNetwork) {
        this.adNetwork = adNetwork;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }
}
