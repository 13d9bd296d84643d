package com.prirador.shared.domain.model.common

/** Anything that carries the content classification (free, metered, paid) of an article. */
interface Content {
    val contentClassification: String?
}
