/*
 * Turns JSON strings sent from the Composer template's JavaScript into ParseResult values.
 * createBridge wraps parseEvent in a ComposerJs object and hands every result, including failures,
 * to the callback. parseEvent dispatches on eventName to the CTA or login parser, and both build
 * their tracking data from the same payload fields.
 */
package app.paywall.composer

import android.webkit.JavascriptInterface
import io.piano.android.composer.showtemplate.ComposerJs
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Reine, statische Parser-Logik die JSON-Strings auf typisierte [PaywallEvent]-Modelle mappt.
 */
internal object EventParser {

    /**
     * Baut aus einem onEvent-Callback ein Listener-Objekt, das customEvent-Aufrufe aus
     * JavaScript parst und das Ergebnis weiterreicht.
     */
    fun createBridge(onEvent: (ParseResult) -> Unit): ComposerJs = object : ComposerJs {
        // The annotation lets a WebView expose the method to JavaScript. Such calls arrive on a
        // WebView background thread, so onEvent runs there and not on the main thread.
        @JavascriptInterface
        override fun customEvent(eventData: String) {
            onEvent(parseEvent(eventData))
        }
    }

    /**
     * Mappt einen Event-String auf ein [ParseResult]:
     * - [ParseResult.Success] bei bekannten Event-Typen mit gueltigem `offerId` (nur CTA)
     * - [ParseResult.UnknownOfferId] bei CTA mit unbekanntem/fehlendem `offerId`
     * - [ParseResult.UnknownEventName] bei unbekanntem Event-Namen oder ungueltigem JSON
     */
    fun parseEvent(eventData: String): ParseResult {
        val payloadJSON = try {
            JSONObject(eventData)
        } catch (e: JSONException) {
            Timber.w(e, "Composer customEvent: JSON parse failed for '$eventData'")
            // Malformed JSON gets no result of its own and is reported the same way as an unknown
            // name.
            return ParseResult.UnknownEventName
        }
        // optString returns "" for a missing key, so an event without a name falls into the else
        // branch. A missing or non-object payload becomes an empty object. For example,
        // {"eventName":"ft:paywall_login_click"} yields a LoginClick whose tracking strings are
        // all empty.
        val eventName = payloadJSON.optString("eventName")
        val payloads = payloadJSON.optJSONObject("payload") ?: JSONObject()
        return when (eventName) {
            "ft:paywall_cta_click" -> parseCta(payloads)
            "ft:paywall_login_click" -> parseLogin(payloads)
            else -> {
                Timber.w("Composer customEvent: unknown eventName '$eventName'")
                ParseResult.UnknownEventName
            }
        }
    }

    private fun parseCta(payload: JSONObject): ParseResult {
        val offerId = payload.optString("offerId")
        val offer = ComposerOfferType.fromOfferId(offerId)
        // When fromOfferId finds no offer, no event is built and the click is reported as
        // UnknownOfferId.
        offer ?: run {
            Timber.w("Composer customEvent: unknown/empty offerId '$offerId'")
            return ParseResult.UnknownOfferId
        }
        return ParseResult.Success(
            PaywallEvent.CtaClick(
                offer = offer,
                tracking = parseTracking(payload),
            ),
        )
    }

    /**
     * Login clicks need no offer, so a matching event name always succeeds.
     */
    private fun parseLogin(payload: JSONObject): ParseResult = ParseResult.Success(
        PaywallEvent.LoginClick(tracking = parseTracking(payload)),
    )

    /**
     * Missing fields become "", and buttonLabel is read from the "text" key. offerId is kept as
     * the raw string even after a CTA has resolved it.
     */
    private fun parseTracking(payload: JSONObject) = PaywallEvent.Tracking(
        mvTest = payload.optString("mvTest"),
        buttonLabel = payload.optString("text"),
        offerId = payload.optString("offerId"),
        campaignId = payload.optString("campaignId"),
        salesorganisationId = payload.optString("salesorganisationId"),
        source = payload.optString("source"),
    )
}
