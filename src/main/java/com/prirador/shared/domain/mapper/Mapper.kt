package com.prirador.shared.domain.mapper

/** Maps a network or data model to its domain model; null when the input can't be mapped. */
interface Mapper<in I, out O> {
    fun map(value: I): O?
}
