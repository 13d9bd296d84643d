package com.mibefen.sdk.adapter;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;

import java.lang.ref.WeakReference;

/** What an ad network reporting through the ad-quality protocol tells the SDK about its winning ad. */
public class AdQualityAdNetworkProperties {
    private final AdSdk adNetwork;
    private final String mediationAdUnitId;
    private final String adNetworkUnitId;
    private final String creativeId;
    private final String content;
    private final AdDataType contentType;
    private final WeakReference<WebView> webViewRef;

    public AdQualityAdNetworkProperties(AdSdk adNetwork, String mediationAdUnitId, String adNetworkUnitId,
                                        String creativeId, String content, AdDataType contentType, WebView webView) {
        this.adNetwork = adNetwork;
        this.mediationAdUnitId = mediationAdUnitId;
        this.adNetworkUnitId = adNetworkUnitId;
        this.creativeId = creativeId;
        this.content = content;
        this.contentType = contentType;
        this.webViewRef = new WeakReference<>(webView);
    }

    public AdSdk getAdNetwork() {
        return adNetwork;
    }

    public String getMediationAdUnitId() {
        return mediationAdUnitId;
    }

    public String getAdNetworkUnitId() {
        return adNetworkUnitId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getContent() {
        return content;
    }

    public AdDataType getContentType() {
        return contentType;
    }

    /** The ad's web view while it is alive, else null. */
    public WebView getWebViewRef() {
        return webViewRef.get();
    }
}
