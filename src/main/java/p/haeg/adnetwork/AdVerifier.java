/*
 * Declares the verification contract on top of AdAnalyzer and TrackedAd. verifyAd returns a
 * VerificationStatus and takes a required AdVerificationCallback. verifyAdAsync returns nothing
 * and takes an optional AdQualityListener. Both take the ad object and its AdSdk, plus optional
 * strings and metadata.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;

import java.util.Map;

public interface AdVerifier extends AdAnalyzer, TrackedAd {
    VerificationStatus verifyAd(
            @NonNull Object object,
            @Nullable String event,
            @NonNull AdSdk profile,
            @Nullable String dimensions,
            @Nullable String rowMappers,
            @Nullable String input,
            @Nullable String callback,
            @Nullable Map<String, Object> metadata,
            @NonNull AdVerificationCallback listener
    );

    void verifyAdAsync(
            @NonNull Object ad,
            @Nullable String action,
            @NonNull AdSdk adSdk,
            @Nullable String fmt,
            @Nullable String v,
            @Nullable String method,
            @Nullable String extra,
            @Nullable Map<String, Object> add,
            @Nullable AdQualityListener listener
    );
}
