/*
 * Immutable value holding a maintenanceEnabled flag plus title, body and URL strings.
 */
package com.prirador.live.data.models.helpscout

data class MaintenanceVO (
    val maintenanceEnabled: Boolean,
    val maintenanceTitle: String,
    val maintenanceBody: String,
    val maintenanceUrl: String
)
