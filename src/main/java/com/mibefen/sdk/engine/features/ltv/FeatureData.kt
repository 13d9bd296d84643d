package com.mibefen.sdk.engine.features.ltv

/**
 * What the ad's event tracker prepared for the other features (ON_FEATURE_DATA_PREPARED): when the ad loaded
 * (`EventData` with its `timeStamp` was its other name).
 */
class FeatureData(var loadedTs: Long = -1L) {
    fun clear() {
        loadedTs = -1L
    }
}
