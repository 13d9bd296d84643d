/*
 * Wraps PreferencesStorage with a getter and setter pair per setting, each under a fixed key.
 * String values go through putString, which removes the key on null, and they read as null unless
 * the getter passes another default. Boolean and int values default to false and 0 except where a
 * getter gives its own default. String sets are copied in both directions, and the metered-article
 * list is kept as JSON through the storage's list helpers. Nothing is cached here, so every getter
 * reads the storage again.
 */
package com.prirador.shared.data.local;

import com.prirador.shared.domain.model.SavedMeteredArticle;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's settings and session values, each kept under its own key in the PreferencesStorage
 * (the "sharedPreferences" file). Getters and setters come in Java form so that Kotlin callers
 * can use them as properties as well as by their get/set names.
 */
public final class PreferencesDataSource {

    /**
     * The only state: every getter and setter goes straight to it.
     */
    private final PreferencesStorage storage;

    public PreferencesDataSource(PreferencesStorage storage) {
        this.storage = storage;
    }

    private String string(String key) {
        // Null default, so a missing key reads as null for every getter built on this helper.
        return storage.getString(key, null);
    }

    private void putString(String key, String value) {
        // Null removes the key instead of storing it; after setUserName(null), getUserName returns
        // null just as if no name had ever been set.
        if (value == null) {
            storage.remove(key);
        } else {
            storage.saveString(key, value);
        }
    }

    private Set<String> stringSet(String key) {
        // A null default marks a missing key.
        Set<String> set = storage.getStringSet(key, null);
        // A missing set comes back as the immutable empty set and a stored one as a fresh
        // LinkedHashSet, so changing the result alters nothing stored until a setter saves it.
        return set == null ? Collections.<String>emptySet() : new LinkedHashSet<>(set);
    }

    private void putStringSet(String key, Set<String> value) {
        // The value must not be null because it is copied first; an empty set is saved as empty
        // rather than removing the key.
        storage.saveStringSet(key, new LinkedHashSet<>(value));
    }

    public void deleteDeprecatedKeys() {
        // Delegates to the storage, which decides which old keys are dropped.
        storage.deleteDeprecatedKeys();
    }

    // Gateway and stage

    public String getStageUrl() { return string("stageUrl"); }
    /**
     * Null removes the stage URL, and SharedPreferencesController.getStage then falls back to
     * production.
     */
    public void setStageUrl(String value) { putString("stageUrl", value); }

    /**
     * Unlike the null-default strings, a missing dataStage reads as an empty string;
     * setDataStage(null) removes the key, so the next read gives that empty string, not null.
     */
    public String getDataStage() { return storage.getString("dataStage", ""); }
    public void setDataStage(String value) { putString("dataStage", value); }

    /**
     * Boolean settings read false while unset, and their setters always store a value rather than
     * removing the key.
     */
    public boolean getIsGatewayOverrideEnabled() { return storage.getBoolean("isGatewayOverrideEnabled", false); }
    public void setIsGatewayOverrideEnabled(boolean value) { storage.saveBoolean("isGatewayOverrideEnabled", value); }

    public String getGatewayBasicAuth() { return string("gatewayBasicAuth"); }
    public void setGatewayBasicAuth(String value) { putString("gatewayBasicAuth", value); }

    /**
     * Same empty-string default as dataStage, whereas gatewayBasicAuth above reads null when
     * missing.
     */
    public String getWebBasicAuth() { return storage.getString("webBasicAuth", ""); }
    public void setWebBasicAuth(String value) { putString("webBasicAuth", value); }

    public String getTokenExchangeRequestSecret() { return string("tokenExchangeRequestSecret"); }
    public void setTokenExchangeRequestSecret(String value) { putString("tokenExchangeRequestSecret", value); }

    public String getDevMenuPin() { return string("devMenuPin"); }
    public void setDevMenuPin(String value) { putString("devMenuPin", value); }

    public String getMaintenance() { return string("maintenance"); }
    public void setMaintenance(String value) { putString("maintenance", value); }

    // User and session

    public String getAppId() { return storage.getString("appId", ""); }
    /**
     * Empty-string default, like dataStage.
     */
    public void setAppId(String value) { putString("appId", value); }

    public String getUserName() { return string("userName"); }
    /**
     * SharedPreferencesController writes and clears the same userName key.
     */
    public void setUserName(String value) { putString("userName", value); }

    public String getAccountId() { return string("accountId"); }
    /**
     * Also removed by SharedPreferencesController's logout.
     */
    public void setAccountId(String value) { putString("accountId", value); }

    /**
     * 0 while unset, the value SharedPreferencesController's logout writes back; the setter stores
     * any int unchanged, with no check against the AccessLevel2 values.
     */
    public int getAccessLevel() { return storage.getInt("accessLevel", 0); }
    public void setAccessLevel(int value) { storage.saveInt("accessLevel", value); }

    public String getLastValidate() { return string("lastValidate"); }
    public void setLastValidate(String value) { putString("lastValidate", value); }

    public String getAuthState() { return string("authState"); }
    public void setAuthState(String value) { putString("authState", value); }

    /**
     * Same effect as setAuthState(null): the key is removed and getAuthState reads null.
     */
    public void clearAuthState() { storage.remove("authState"); }

    public String getPianoId() { return string("pianoId"); }
    public void setPianoId(String value) { putString("pianoId", value); }

    public String getSalesforceId() { return string("salesforceId"); }
    /**
     * SharedPreferencesController.setSalesforceId writes the same key, and its logout removes it.
     */
    public void setSalesforceId(String value) { putString("salesforceId", value); }

    public String getSourcePointAuthId() { return string("sourcePointAuthId"); }
    public void setSourcePointAuthId(String value) { putString("sourcePointAuthId", value); }

    public String getSourcePointPropertiesJson() { return string("sourcePointPropertiesJson"); }
    public void setSourcePointPropertiesJson(String value) { putString("sourcePointPropertiesJson", value); }

    public int getAppStartCount() { return storage.getInt("appStartCount", 0); }
    /**
     * Counters read 0 while unset; the setter stores the new count as given, so a caller adds one
     * by reading, incrementing and saving.
     */
    public void setAppStartCount(int value) { storage.saveInt("appStartCount", value); }

    public int getReadArticleCount() { return storage.getInt("readArticleCount", 0); }
    public void setReadArticleCount(int value) { storage.saveInt("readArticleCount", value); }

    /**
     * To record a step, a caller changes the returned set and passes it back; with no steps stored
     * the result is the immutable empty set, which must be copied before adding to it.
     */
    public Set<String> getOnboardingStepsShown() { return stringSet("onboardingStepsShown"); }
    public void setOnboardingStepsShown(Set<String> value) { putStringSet("onboardingStepsShown", value); }

    public boolean getFirstNotificationFlowFinished() { return storage.getBoolean("firstNotificationFlowFinished", false); }
    public void setFirstNotificationFlowFinished(boolean value) { storage.saveBoolean("firstNotificationFlowFinished", value); }

    public boolean getFirstSalesForceStartFinished() { return storage.getBoolean("firstSalesForceStartFinished", false); }
    public void setFirstSalesForceStartFinished(boolean value) { storage.saveBoolean("firstSalesForceStartFinished", value); }

    // Purchases and metering

    public boolean getInAppPurchase() { return storage.getBoolean("inAppPurchase", false); }
    /**
     * The purchase strings below drop their key on null, so clearing a purchase means passing null
     * to each of their setters.
     */
    public void setInAppPurchase(boolean value) { storage.saveBoolean("inAppPurchase", value); }

    public String getPurchaseToken() { return string("purchaseToken"); }
    /**
     * SharedPreferencesController.setPurchaseToken writes the same key.
     */
    public void setPurchaseToken(String value) { putString("purchaseToken", value); }

    public String getSubscriptionId() { return string("subscriptionId"); }
    public void setSubscriptionId(String value) { putString("subscriptionId", value); }

    public String getInAppOrderID() { return string("inAppOrderID"); }
    public void setInAppOrderID(String value) { putString("inAppOrderID", value); }

    public boolean getPurWebPurchase() { return storage.getBoolean("purWebPurchase", false); }
    /**
     * The flag that getIsPurAboUser reads back; SharedPreferencesController's logout resets it to
     * false.
     */
    public void setPurWebPurchase(boolean value) { storage.saveBoolean("purWebPurchase", value); }

    /** A PUR subscriber is a user whose web purchase of the PUR product was recorded. */
    public boolean getIsPurAboUser() { return getPurWebPurchase(); }

    public int getMeteringLimit() { return storage.getInt("meteringLimit", 0); }
    /**
     * 0 while unset, as are the other limits below; SharedPreferencesController reads the same
     * key.
     */
    public void setMeteringLimit(int value) { storage.saveInt("meteringLimit", value); }

    // Not "userMeteredArticles": the storage deletes that old key at every start (deleteDeprecatedKeys).
    public List<SavedMeteredArticle> getUserMeteredArticles() {
        // Both calls pass SavedMeteredArticle as the element class, and the list is stored as
        // JSON.
        return storage.getListJson("savedMeteredArticles", SavedMeteredArticle.class);
    }
    public void setUserMeteredArticles(List<SavedMeteredArticle> value) { storage.saveListJson("savedMeteredArticles", value, SavedMeteredArticle.class); }

    public int getArticleGiveawayLimit() { return storage.getInt("articleGiveawayLimit", 0); }
    public void setArticleGiveawayLimit(int value) { storage.saveInt("articleGiveawayLimit", value); }

    public Set<String> getGiveawayArticleCmsIds() { return stringSet("giveawayArticleCmsIds"); }
    /**
     * Copied like every string set; when no ids are stored the getter returns the immutable empty
     * set.
     */
    public void setGiveawayArticleCmsIds(Set<String> value) { putStringSet("giveawayArticleCmsIds", value); }

    public boolean getComposerFeatureToggle() { return storage.getBoolean("composerFeatureToggle", false); }
    public void setComposerFeatureToggle(boolean value) { storage.saveBoolean("composerFeatureToggle", value); }

    public boolean getComposerSandboxEnabled() { return storage.getBoolean("composerSandboxEnabled", false); }
    public void setComposerSandboxEnabled(boolean value) { storage.saveBoolean("composerSandboxEnabled", value); }

    public int getInAppReviewDayLimit() { return storage.getInt("inAppReviewDayLimit", 0); }
    /**
     * The in-app review limits read 0 while unset and are stored as given.
     */
    public void setInAppReviewDayLimit(int value) { storage.saveInt("inAppReviewDayLimit", value); }

    public int getInAppReviewArticleLimit() { return storage.getInt("inAppReviewArticleLimit", 0); }
    public void setInAppReviewArticleLimit(int value) { storage.saveInt("inAppReviewArticleLimit", value); }

    // Capping

    public boolean getFraudDetectionEnabled() { return storage.getBoolean("fraudDetectionEnabled", false); }
    public void setFraudDetectionEnabled(boolean value) { storage.saveBoolean("fraudDetectionEnabled", value); }

    public boolean getIsFraudDetectionSessionsRestricted() { return storage.getBoolean("isFraudDetectionSessionsRestricted", false); }
    /**
     * The fraud detection flags read false while unset.
     */
    public void setIsFraudDetectionSessionsRestricted(boolean value) { storage.saveBoolean("isFraudDetectionSessionsRestricted", value); }

    public int getCappingMaxUserReadingSessions() { return storage.getInt("cappingMaxUserReadingSessions", 0); }
    /**
     * 0 while unset.
     */
    public void setCappingMaxUserReadingSessions(int value) { storage.saveInt("cappingMaxUserReadingSessions", value); }

    // Ads and consent

    public int getAdSettings() { return storage.getInt("adSettings", 0); }
    public void setAdSettings(int value) { storage.saveInt("adSettings", value); }

    public int getBannerAdLevel() { return storage.getInt("bannerAdLevel", 0); }
    public void setBannerAdLevel(int value) { storage.saveInt("bannerAdLevel", value); }

    public boolean getShowSwipeAd() { return storage.getBoolean("showSwipeAd", false); }
    /**
     * SharedPreferencesController.setShowSwipeAd writes the same key during logout.
     */
    public void setShowSwipeAd(boolean value) { storage.saveBoolean("showSwipeAd", value); }

    public String getCustomAdKeywords() { return string("customAdKeywords"); }
    public void setCustomAdKeywords(String value) { putString("customAdKeywords", value); }

    public boolean getConsentAdsAccepted() { return storage.getBoolean("consentAdsAccepted", false); }
    /**
     * SharedPreferencesController's logout reads this key to reset showSwipeAd.
     */
    public void setConsentAdsAccepted(boolean value) { storage.saveBoolean("consentAdsAccepted", value); }

    public boolean getConsentOneSignalAccepted() { return storage.getBoolean("consentOneSignalAccepted", false); }
    public void setConsentOneSignalAccepted(boolean value) { storage.saveBoolean("consentOneSignalAccepted", value); }

    public boolean getConsentSalesforceAccepted() { return storage.getBoolean("consentSalesforceAccepted", false); }
    public void setConsentSalesforceAccepted(boolean value) { storage.saveBoolean("consentSalesforceAccepted", value); }

    public boolean getOneSignalEnabled() { return storage.getBoolean("oneSignalEnabled", false); }
    /**
     * SharedPreferencesController.getOneSignalEnabled reads the same key.
     */
    public void setOneSignalEnabled(boolean value) { storage.saveBoolean("oneSignalEnabled", value); }

    public boolean getSalesForceEnabled() { return storage.getBoolean("salesForceEnabled", false); }
    public void setSalesForceEnabled(boolean value) { storage.saveBoolean("salesForceEnabled", value); }

    public boolean getPianoAnalyticsEnabled() { return storage.getBoolean("pianoAnalyticsEnabled", false); }
    public void setPianoAnalyticsEnabled(boolean value) { storage.saveBoolean("pianoAnalyticsEnabled", value); }

    public boolean getUniversalNotificationChannelMarketing() { return storage.getBoolean("universalNotificationChannelMarketing", false); }
    public void setUniversalNotificationChannelMarketing(boolean value) { storage.saveBoolean("universalNotificationChannelMarketing", value); }

    public boolean getNotificationsMenuButtonIsEnabled() { return storage.getBoolean("notificationsMenuButtonEnabled", false); }
    /**
     * Reads the same key, notificationsMenuButtonEnabled, as the getter above, which has no Is in
     * its stored name, so both getters always return the same value.
     */
    public boolean getNotificationsMenuButtonEnabled() { return getNotificationsMenuButtonIsEnabled(); }
    public void setNotificationsMenuButtonEnabled(boolean value) { storage.saveBoolean("notificationsMenuButtonEnabled", value); }

    // Display and content

    public int getTextSize() { return storage.getInt("textSize", 1); }
    /**
     * Defaults to 1 rather than 0 while unset, unlike epaperTextSize below.
     */
    public void setTextSize(int value) { storage.saveInt("textSize", value); }

    public int getEpaperTextSize() { return storage.getInt("epaperTextSize", 0); }
    public void setEpaperTextSize(int value) { storage.saveInt("epaperTextSize", value); }

    /** -1 (AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) while unset. */
    public int getCurrentUiMode() { return storage.getInt("currentUiMode", -1); }
    public void setCurrentUiMode(int value) { storage.saveInt("currentUiMode", value); }

    public boolean getEPaperStartup() { return storage.getBoolean("ePaperStartup", false); }
    public void setEPaperStartup(boolean value) { storage.saveBoolean("ePaperStartup", value); }

    public Set<String> getEpaperPageCache() { return stringSet("epaperPageCache"); }
    /**
     * Copied like the other sets, so a changed page set persists only through this setter.
     */
    public void setEpaperPageCache(Set<String> value) { putStringSet("epaperPageCache", value); }

    public boolean getAutoplayEnabled() { return storage.getBoolean("autoplayEnabled", false); }
    public void setAutoplayEnabled(boolean value) { storage.saveBoolean("autoplayEnabled", value); }

    public boolean getOfflineModeIsEnabled() { return storage.getBoolean("offlineModeEnabled", false); }
    /**
     * Both getters read the key offlineModeEnabled, which the setter writes.
     */
    public boolean getOfflineModeEnabled() { return getOfflineModeIsEnabled(); }
    public void setOfflineModeEnabled(boolean value) { storage.saveBoolean("offlineModeEnabled", value); }

    public Set<String> getBookmarks() { return stringSet("bookmarks"); }
    /**
     * As a set, each bookmark is kept once, and a caller's change persists only through
     * setBookmarks.
     */
    public void setBookmarks(Set<String> value) { putStringSet("bookmarks", value); }

    /** The saved searches, joined by "/". */
    public String getSearchItems() { return string("searchItems"); }
    /**
     * Null removes the saved searches, the same removal clearSearchItems performs.
     */
    public void setSearchItems(String value) { putString("searchItems", value); }

    public void clearSearchItems() { storage.remove("searchItems"); }
}
