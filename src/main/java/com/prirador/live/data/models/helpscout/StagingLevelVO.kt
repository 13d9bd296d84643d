package com.prirador.live.data.models.helpscout

/**
 * Sind die Stagingeinstellungen für das Helpscout-Beacon: der Helpscout-Stage-Name
 * sowie die Gateway- und Mobile-Web-URL.
 */
internal data class StagingLevelVO(
    val stageName: String,
    val gatewayUrl: String,
    val mobileWebUrl: String
)
