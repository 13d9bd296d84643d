package com.mibefen.sdk.engine.features.ltv

import java.util.concurrent.ConcurrentHashMap

/**
 * The LTV records of the ads this run, by impression id: the LTV feature saves an ad's record as it changes; an
 * impression whose filter data came (the ad was read) is marked processed.
 */
object AdDataStore {
    private val records = ConcurrentHashMap<String, LtvAd>()
    private val processed = ConcurrentHashMap.newKeySet<String>()

    fun save(ad: LtvAd) {
        records[ad.imp_id] = ad
    }

    fun processImpressionId(impressionId: String) {
        processed.add(impressionId)
    }

    fun get(impressionId: String): LtvAd? = records[impressionId]

    fun isProcessed(impressionId: String): Boolean = impressionId in processed
}
