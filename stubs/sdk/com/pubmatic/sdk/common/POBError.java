/** Stand-in for PubMatic OpenWrap's error (the OpenWrap SDK is not served): why an ad failed, as a code and a message. */
package com.pubmatic.sdk.common;

public class POBError {
    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
