package com.mibefen.sdk.engine.features.samplead

import p.haeg.adapter.SdkServices
import p.haeg.adnetwork.ExtractorParams
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

/**
 * Sample ads: an ad whose creative no sample was sent of yet is sent as a sample at the rate the SDK config gives
 * ("e_s", stored as "exp_sample"); the samples the backend took are kept by creative.
 */
class SampleAdDataHandler private constructor() {
    private val samples = ConcurrentHashMap<String, ExtractorParams>()

    fun shouldSendSample(params: ExtractorParams?): Boolean {
        val key = params?.let { keyOf(it) } ?: return false
        if (samples.containsKey(key)) return false
        return Random().nextFloat() < SdkServices.preferences().getFloat("exp_sample", 0f)
    }

    fun saveOrUpdateSample(params: ExtractorParams) {
        keyOf(params)?.let { samples[it] = params }
    }

    private fun keyOf(params: ExtractorParams): String? = params.creativeId ?: params.url

    companion object {
        private val instance = SampleAdDataHandler()

        @JvmStatic
        fun getInstance(): SampleAdDataHandler = instance
    }
}
