package com.prirador.live.util.controller;

import android.content.Context;

import com.prirador.shared.data.local.PreferencesDataSource;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import app.content.ContentClassification;
import app.paywall.access.ContentType;
import model.AccessLevel2;

/**
 * The user's entitlements: the stored access level (0 none, 1 e-paper, 2 digital, 3 premium, as
 * the gateway and verified in-app purchases set it) and the PUR subscription flag. Nothing here
 * grants access by itself: a level only comes from a validated purchase or the gateway, and the
 * PUR flag only from a purchase or the user property.
 */
public final class ProductsController {

    private final Context context;
    private final PreferencesDataSource preferences;

    private boolean purSubscriptionEnabled;

    /** Emits the new value on each change of the PUR flag; a set to the same value emits nothing. */
    private final MutableSharedFlow<Boolean> onPurSubscriptionChanged =
            SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    public ProductsController(Context context, PreferencesDataSource preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public boolean isPurSubscriptionEnabled() {
        return purSubscriptionEnabled;
    }

    public void setPurSubscriptionEnabled(boolean enabled) {
        if (purSubscriptionEnabled != enabled) {
            purSubscriptionEnabled = enabled;
            onPurSubscriptionChanged.tryEmit(enabled);
        }
    }

    public Flow<Boolean> getOnPurSubscriptionChanged() {
        return onPurSubscriptionChanged;
    }

    public void setAccessLevel(AccessLevel2 accessLevel) {
        preferences.setAccessLevel(accessLevel.getValue());
    }

    /** Any access level above NONE comes from a paid product (e-paper, digital or premium). */
    public boolean userHasPaidSubscription() {
        return preferences.getAccessLevel() != AccessLevel2.NONE.getValue();
    }

    /**
     * Whether the stored access level covers the content: free articles are open to everyone, metered
     * ones to any paid level (as metering skips them), plus articles to digital or premium, exclusive
     * ones to premium, the e-paper to its own level or premium. Unknown content is denied.
     */
    public boolean userHasContentAccess(ContentClassification classification, ContentType type) {
        int level = preferences.getAccessLevel();
        if (type == ContentType.EPAPER) {
            return level == AccessLevel2.EPAPER.getValue() || level == AccessLevel2.PREMIUM.getValue();
        }
        if (classification == null) return false;
        switch (classification) {
            case FREE: return true;
            case METERED: return userHasPaidSubscription();
            case H_PLUS:
            case H_PLUS_BUSINESS: return level == AccessLevel2.DIGITAL.getValue() || level == AccessLevel2.PREMIUM.getValue();
            default: return level == AccessLevel2.PREMIUM.getValue();
        }
    }
}
