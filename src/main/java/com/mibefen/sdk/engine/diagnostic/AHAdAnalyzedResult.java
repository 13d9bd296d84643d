/*
 * Lists the possible outcomes of analysing one ad, each with fixed readable text that
 * getDescription returns. One outcome means the ad was analysed at load and one that analysis
 * waits until display. The other five each give a reason the ad was not analysed.
 */
package com.mibefen.sdk.engine.diagnostic;

/** The outcome of the SDK's analysis of one ad, with a readable description. */
public enum AHAdAnalyzedResult {
    ANALYZED_SUCCESSFULLY_ON_AD_LOAD("The ad was analyzed when it loaded"),
    WILL_ANALYZE_ON_DISPLAY("The ad will be analyzed when it is displayed"),
    NOT_ANALYZED_SDK_NOT_INITIALIZED("Not analyzed: the SDK is not initialized"),
    NOT_ANALYZED_INITIALIZATION_IN_PROGRESS("Not analyzed: the SDK initialization is in progress"),
    NOT_ANALYZED_POLICY_UNAVAILABLE("Not analyzed: no policy is available"),
    NOT_ANALYZED_HOUSE_CAMPAIGN("Not analyzed: house campaign"),
    NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH("Not analyzed: unsupported ad network or version mismatch");

    private final String description;

    AHAdAnalyzedResult(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
