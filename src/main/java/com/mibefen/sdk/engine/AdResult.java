package com.mibefen.sdk.engine;

/** The outcome of the SDK's analysis of one ad. */
public class AdResult {
    private AdStateResult adStateResult;

    public AdResult(AdStateResult adStateResult) {
        this.adStateResult = adStateResult;
    }
}
