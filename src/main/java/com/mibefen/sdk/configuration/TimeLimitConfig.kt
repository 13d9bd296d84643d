/*
 * Keeps, for one ad format, a map from a timeout in seconds to the SDKs that timeout applies to.
 * The map is filled entry by entry and can be combined with another config of the same format.
 */
package com.mibefen.sdk.configuration

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class TimeLimitConfig(
    val adFormat: AdFormat
) {

    // Time limit in seconds mapped to the SDKs it applies to
    var timeLimitInSeconds: MutableMap<Int, List<AdSdk>> = mutableMapOf()

    private fun mergeConfigMaps(
        firstMap: MutableMap<Int, List<AdSdk>>,
        secondMap: MutableMap<Int, List<AdSdk>>
    ): MutableMap<Int, List<AdSdk>> {
        // Joins both maps' entries and groups them by timeout, so a timeout present in both keeps
        // every SDK: {5=[A]} and {5=[B]} give {5=[A, B]}, with duplicates kept.
        return (firstMap.toList() + secondMap.toList())
            .groupBy({ it.first }, { it.second })
            .mapValues { it.value.flatten() }.toMutableMap()
    }

    fun appendConfig(
        timeout: Int,
        timeLimit: Array<AdSdk>
    ): TimeLimitConfig = apply {
        // Overwrites any list already set for this timeout.
        timeLimitInSeconds[timeout] = timeLimit.toMutableList()
    }

    fun mergeWith(timeLimit: TimeLimitConfig): TimeLimitConfig {
        if (timeLimit.adFormat != adFormat) {
            return this
        }
        timeLimitInSeconds = mergeConfigMaps(timeLimitInSeconds, timeLimit.timeLimitInSeconds)
        return this
    }

    override fun toString(): String {
        return "TimeLimitConfig(adFormat=$adFormat, " +
                "timeLimitInSeconds={${timeLimitInSeconds.entries.joinToString(", ") {
                    "${it.key}=[${it.value.joinToString(", ") { sdk -> sdk.name }}]"
                }}})"
    }
}
