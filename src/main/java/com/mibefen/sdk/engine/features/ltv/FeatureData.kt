package com.mibefen.sdk.engine.features.ltv

/** What a feature prepared of its ad for the others (ON_FEATURE_DATA_PREPARED): when the ad loaded. */
data class FeatureData(val loadedTs: Long)
