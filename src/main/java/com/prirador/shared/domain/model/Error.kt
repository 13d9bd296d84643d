package com.prirador.shared.domain.model

/** Marker for the error side of a [Resource]. */
interface Error
