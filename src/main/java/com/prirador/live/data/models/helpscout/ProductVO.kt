package com.prirador.live.data.models.helpscout

/** Die ProductVO wird für den Beacon des Helpscout-Support benötigt */
data class ProductVO(
    val id: String,
    val name: String
)
