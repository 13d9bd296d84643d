/*
 * Sends sampled ad events through the event bus and keeps per-key rate values in LocalStore. Each
 * send first asks isWithinRates. A dropped event and a successful response both call saveLastRate
 * for the event's request key. That call moves the key's value to "<key>_last", stamps
 * "<key>_last_time" and deletes the key.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import org.json.JSONObject;

public class AdRateEvents {

    public static void saveLastRate(@Nullable String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId)) {
            // An absent key is copied as an empty string. A second call on the same key therefore
            // overwrites the saved value with "".
            LocalStore.getInstance().putString(adUnitId + "_last", LocalStore.getInstance().getString(adUnitId, ""));
            LocalStore.getInstance().putLong(adUnitId + "_last_time", System.currentTimeMillis());
            LocalStore.getInstance().remove(adUnitId);
        }
    }

    /**
     * The three public senders pass a null request key, so saveLastRate does nothing for their
     * events. They differ only in the headers and the placeholder they pass.
     */
    public static void sendEvent(@NonNull AdSourceType sourceType, @Nullable String adUnitId, @NonNull AdDataPlaceholder adDataPlaceholder) {
        sendEventInternal(null, sourceType, sourceType.name(), adUnitId, adDataPlaceholder);
    }

    public static void sendEventWithData(@NonNull AdSourceType sourceType, @NonNull String data, @Nullable String adUnitId) {
        sendEventInternal(null, sourceType, data, adUnitId, new AdDataPlaceholder("", null));
    }

    public static void sendEventDefault(@NonNull AdSourceType sourceType, @Nullable String adUnitId) {
        sendEventInternal(null, sourceType, sourceType.name(), adUnitId, new AdDataPlaceholder("", null));
    }

    // Samples events by the per-type rate of the "rates" config; without rates every event is sent.
    public static boolean isWithinRates(
            @NonNull AdSourceType sourceType) {
        JSONObject ratesAB = AdMobSession.INSTANCE.getRemoteConfig().getJsonObject("rates");
        if (ratesAB.length() < 1) {
            return true;
        }
        // Locale.US keeps the lowercased key independent of the device locale. Example: with rates
        // {"default":0.2,"click":0.5}, a type named CLICK gets 0.5 and other types get 0.2;
        // without "default" the fallback is 1.0.
        String type = sourceType.name().toLowerCase(Locale.US);
        Double probability = ratesAB.optDouble(type, ratesAB.optDouble("default", 1.0d));
        return AppUtils.isSampled(probability);
    }

    public static void onRateResponse(
            String eventRequest, RequestResult result, String response, HttpDefaultSuccess data) {

        if (result == RequestResult.SUCCESS && !TextUtils.isEmpty(eventRequest)) {
            saveLastRate(eventRequest);
        }
    }

    public static void sendEventInternal(
            @Nullable String eventRequest,
            @NonNull AdSourceType sourceType, @Nullable String headers, @Nullable String adUnitId,
            @NonNull AdDataPlaceholder adDataPlaceholder
    ) {
        // A sampled-out event still moves the request's rate, as a successful send does, and
        // nothing is enqueued.
        if (!isWithinRates(sourceType)) {
            saveLastRate(eventRequest);
            return;
        }
        // Empty headers or an empty ad unit id leave the placeholder's existing value in place.
        if (!TextUtils.isEmpty(headers)) {
            adDataPlaceholder.setHeaders(headers);
        }
        adDataPlaceholder.setSourceType(sourceType);

        if (!TextUtils.isEmpty(adUnitId)) {
            adDataPlaceholder.setAdUnitId(adUnitId);
        }

        // The response callback captures eventRequest, so a success moves the rate of this
        // request's key.
        EventReportRequest eventRequestInstance = new EventReportRequest(
                adDataPlaceholder, HttpDefaultSuccess.class,
                (result, response, data) -> AdRateEvents.onRateResponse(eventRequest, result, response, data));
        EventBus.getInstance().enqueue(eventRequestInstance);
    }
}
