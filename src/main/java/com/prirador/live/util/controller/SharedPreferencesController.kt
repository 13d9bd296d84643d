/*
 * Reads and writes single settings through a Context, fetching the private "sharedPreferences"
 * file again on each call and committing every edit with apply. A written value is visible to the
 * next read at once, while the disk write runs in the background. String setters go through
 * putString, which removes the key on null so the getter falls back to its default. getStage maps
 * a stored stage URL onto a known environment, and logoutAndRemoveAll chains the session setters
 * into one logout.
 */
package com.prirador.live.util.controller

import android.content.Context
import android.content.SharedPreferences
import app.config.Environment
import com.prirador.shared.domain.model.StagingLevel

/**
 * Context-based access to the app's settings file ("sharedPreferences"), under the same keys
 * PreferencesDataSource reads, for callers that hold a Context rather than the data source.
 */
object SharedPreferencesController {

    /**
     * MODE_PRIVATE keeps the file to this app; the name must stay the one PreferencesDataSource
     * reads, or the two would see different values.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

    private fun putString(context: Context, key: String, value: String?) {
        // A null value removes the key rather than storing anything, so after setUserName(context,
        // null) getUserName returns its null default again.
        prefs(context).edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    private fun putBoolean(context: Context, key: String, value: Boolean) {
        // Each Boolean write is its own edit and apply, so a run of setters makes several separate
        // commits, not one combined change.
        prefs(context).edit().putBoolean(key, value).apply()
    }

    // User and session

    fun getUserName(context: Context): String? = prefs(context).getString("userName", null)
    fun setUserName(context: Context, value: String?) = putString(context, "userName", value)

    fun getLastKnownUser(context: Context): String? = prefs(context).getString("lastKnownUser", null)
    fun setLastKnownUser(context: Context, value: String?) = putString(context, "lastKnownUser", value)

    /**
     * 0 when nothing is stored, the same default PreferencesDataSource.getAccessLevel uses.
     */
    fun getAccessLevel(context: Context): Int = prefs(context).getInt("accessLevel", 0)
    /**
     * Written directly since there is no Int helper; any Int is stored as given, with no check of
     * its range.
     */
    fun setAccessLevel(context: Context, value: Int) = prefs(context).edit().putInt("accessLevel", value).apply()

    fun setAccountId(context: Context, value: String?) = putString(context, "accountId", value)
    fun setAccessToken(context: Context, value: String?) = putString(context, "accesstoken", value)
    fun setRefreshToken(context: Context, value: String?) = putString(context, "refreshToken", value)
    fun setSalesforceId(context: Context, value: String?) = putString(context, "salesforceId", value)

    /** The gateway stage: the developer settings' stage URL if one is stored, else production. */
    fun getStage(context: Context): StagingLevel {
        // Without a stored URL the production stage is returned.
        val stageUrl = prefs(context).getString("stageUrl", null) ?: return Environment.PROD.stage
        // A URL equal to some environment's gatewayUrl returns that environment's stage, the first
        // match in declaration order; any other URL returns the CUSTOM stage copied with that URL
        // as its gatewayUrl.
        return Environment.values().firstOrNull { it.stage.gatewayUrl == stageUrl }?.stage
            ?: Environment.CUSTOM.stage.copy(gatewayUrl = stageUrl)
    }

    /** Clears the stored login, as LoginHelper.logout does for its local part. */
    fun logoutAndRemoveAll(context: Context) {
        // Tokens, ids and the user name are removed, the access level goes back to 0 and the PUR
        // web purchase flag to false; consent values are left as they are.
        setPurWebPurchase(context, false)
        setUserName(context, null)
        setAccessLevel(context, 0)
        setAccountId(context, null)
        setAccessToken(context, null)
        setRefreshToken(context, null)
        // The swipe ad flag is set from the stored ads consent rather than cleared, so a
        // logged-out user who accepted ads keeps swipe ads.
        setShowSwipeAd(context, getConsentAdsAccepted(context))
        setSalesforceId(context, null)
    }

    // Purchases and metering

    fun getInAppPurchase(context: Context): Boolean = prefs(context).getBoolean("inAppPurchase", false)
    fun setInAppPurchase(context: Context, value: Boolean) = putBoolean(context, "inAppPurchase", value)
    /**
     * The purchase string setters only write; passing null removes the key.
     */
    fun setPurchaseToken(context: Context, value: String?) = putString(context, "purchaseToken", value)
    fun setPurchaseDate(context: Context, value: String?) = putString(context, "purchaseDate", value)
    fun setInAppOrderID(context: Context, value: String?) = putString(context, "inAppOrderID", value)
    fun setSubscriptionId(context: Context, value: String?) = putString(context, "subscriptionId", value)

    fun getPurWebPurchase(context: Context): Boolean = prefs(context).getBoolean("purWebPurchase", false)
    fun setPurWebPurchase(context: Context, value: Boolean) = putBoolean(context, "purWebPurchase", value)

    fun getMeteringLimit(context: Context): Int = prefs(context).getInt("meteringLimit", 0)
    fun getArticleGiveawayLimit(context: Context): Int = prefs(context).getInt("articleGiveawayLimit", 0)
    /**
     * The returned set is a copy of the one the preferences hand out, and no stored set gives an
     * empty set.
     */
    fun getGiveawayArticleCmsIds(context: Context): Set<String> =
        prefs(context).getStringSet("giveawayArticleCmsIds", null)?.toSet() ?: emptySet()
    /**
     * Duplicate ids in the list collapse into one entry of the stored set.
     */
    fun setGiveawayArticleCmsIds(context: Context, value: List<String>) =
        prefs(context).edit().putStringSet("giveawayArticleCmsIds", LinkedHashSet(value)).apply()

    // Settings, consent and hints

    fun getTextSize(context: Context): Int = prefs(context).getInt("textSize", 1)
    /**
     * -1 while unset, whereas textSize above defaults to 1.
     */
    fun getCurrentUiMode(context: Context): Int = prefs(context).getInt("currentUiMode", -1)
    fun getAutoplayEnabled(context: Context): Boolean = prefs(context).getBoolean("autoplayEnabled", false)
    fun getOneSignalEnabled(context: Context): Boolean = prefs(context).getBoolean("oneSignalEnabled", false)
    fun getConsentOneSignalAccepted(context: Context): Boolean = prefs(context).getBoolean("consentOneSignalAccepted", false)
    fun getConsentAdsAccepted(context: Context): Boolean = prefs(context).getBoolean("consentAdsAccepted", false)
    /**
     * Only a setter exists here; logoutAndRemoveAll calls it.
     */
    fun setShowSwipeAd(context: Context, value: Boolean) = putBoolean(context, "showSwipeAd", value)

    fun getSwipingHintShown(context: Context): Boolean = prefs(context).getBoolean("swipingHintShown", false)
    fun setSwipingHintShown(context: Context, value: Boolean) = putBoolean(context, "swipingHintShown", value)
    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    fun setTopicUpdateNotificationShown(context: Context) = putBoolean(context, "topicUpdateNotificationShown", true)
}
