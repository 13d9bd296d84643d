package com.prirador.shared.domain.model.article

/** Audio options of an article; audiohubProduction false means it has no produced audio. */
data class AudioSettings(
    val audiohubProduction: Boolean?,
)
