package com.prirador.live.data.models.content

/** A teaser model that carries its content classification (free, metered, paid). */
interface ContentVO {
    val contentClassification: String
}
