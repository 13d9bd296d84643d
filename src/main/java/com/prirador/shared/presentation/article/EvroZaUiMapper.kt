/*
 * Maps a domain TeaserArticle to an ArticleTeaserUi by copying cmsId, title, subtitle, imageUrl
 * and authorName one to one, with no filtering or transformation.
 */
package com.prirador.shared.presentation.article

import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.domain.model.article.TeaserArticle
import teaser.ArticleTeaserUi

internal class EvroZaUiMapper : Mapper<TeaserArticle, ArticleTeaserUi> {
    override fun map(input: TeaserArticle): ArticleTeaserUi {
        return input.run {
            ArticleTeaserUi(
                cmsId = cmsId,
                title = title,
                subtitle = subtitle,
                imageUrl = imageUrl,
                authorName = authorName
            )
        }
    }
}
