package com.prirador.shared.domain.model.article

/** The article head of an article's meta info: kicker, title, lead text, lead media. */
data class EvroZaInfo(
    val readTime: String?,
    val vgwortId: String?,
    val sections: List<String>?,
    val leadMedia: ArticleLeadMedia?,
    val kicker: String?,
    val title: String,
    val leadText: String,
)
