/*
 * Immutable value pairing a stageName with a dataQueryParam, compared by value.
 */
package com.prirador.live.data.models.helpscout

data class DataStageVO(
    val stageName: String,
    val dataQueryParam: String,
)
