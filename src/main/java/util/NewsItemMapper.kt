/*
 * Turns raw NewsItem records into typed NewsItemType teasers by reading viewType and decoding the
 * data field with a Moshi reflection adapter chosen per type. Ad and stage types are decoded into
 * an intermediate model, then wrapped in TeaserAdVO or TeaserStageVO with empty id and date
 * fields. A null item, a null type, hidden ads and decoding errors all give null. mapDocType
 * separately maps numeric document codes to DocType.
 */
package util

import com.prirador.live.data.models.content.AdVO
import com.prirador.live.data.models.content.StocksVO
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.data.models.content.TeaserGalleryVO
import com.prirador.live.data.models.content.TeaserNin1VO
import com.prirador.live.data.models.content.TeaserOpenerVO
import com.prirador.live.data.models.content.WeekendOrSpecialStageVO
import com.prirador.live.data.models.helpscout.TeaserAdVO
import com.prirador.live.data.models.helpscout.TeaserStageVO
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.network.model.news.NewsItem
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.component.KoinComponent
import timber.log.Timber

class NewsItemMapper(private val adMobHelper: AdMobHelper) : KoinComponent {
    /**
     * One Moshi instance is built per mapper and shared by every call; an adapter is fetched from
     * it on each mapping.
     */
    private val jsonConverter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    fun toNewsItemType(newsItem: NewsItem?): NewsItemType? {
        if (newsItem == null) {
            Timber.e("Failed to create NewsItemType because NewsItem was null.")
            return null
        }

        // Each branch sets this before decoding, so the catch log names the type that failed; it
        // keeps the placeholder if the exception is thrown before a branch runs.
        var newsViewTypeName = "no_type_matched"

        return try {
            // A null result from safeValueOf reaches the null branch and gives null without
            // logging.
            when (NewsViewType.safeValueOf(newsItem.viewType)) {
                NewsViewType.ARTICLE -> {
                    newsViewTypeName = NewsViewType.ARTICLE.toString()
                    // fromJsonValue decodes from an object tree of maps, lists and primitives
                    // rather than from JSON text; a shape mismatch throws and is caught below.
                    jsonConverter.adapter(TeaserArticleVO::class.java).fromJsonValue(newsItem.data)
                }

                NewsViewType.OPENER -> {
                    newsViewTypeName = NewsViewType.OPENER.toString()
                    jsonConverter.adapter(TeaserOpenerVO::class.java).fromJsonValue(newsItem.data)
                }

                NewsViewType.FINANCE -> {
                    newsViewTypeName = NewsViewType.FINANCE.toString()
                    jsonConverter.adapter(StocksVO::class.java).fromJsonValue(newsItem.data)
                }

                NewsViewType.GALLERY -> {
                    newsViewTypeName = NewsViewType.GALLERY.toString()
                    jsonConverter.adapter(TeaserGalleryVO::class.java).fromJsonValue(newsItem.data)
                }

                // This type is matched but never decoded, so it always maps to null.
                NewsViewType.NEWSTICKER_GALLERY -> {
                    newsViewTypeName = NewsViewType.NEWSTICKER_GALLERY.toString()
                    null
                }

                NewsViewType.TEASER_N_IN_1 -> {
                    newsViewTypeName = NewsViewType.TEASER_N_IN_1.toString()
                    jsonConverter.adapter(TeaserNin1VO::class.java).fromJsonValue(newsItem.data)
                }

                NewsViewType.AD -> {
                    newsViewTypeName = NewsViewType.AD.toString()

                    // When showRessortAds is false, the ad data is not decoded at all and the item
                    // comes out as null.
                    if (adMobHelper.showRessortAds()) {
                        jsonConverter
                            .adapter(AdVO::class.java)
                            .fromJsonValue(newsItem.data)
                            ?.let {
                                // Only the four ad fields come from AdVO; cmsId and publishDate
                                // are empty strings and timestamp is 0.
                                TeaserAdVO(
                                    cmsId = "",
                                    publishDate = "",
                                    timestamp = 0L,
                                    adUnitId = it.adUnitId,
                                    targeting = it.targeting,
                                    sizes = it.sizes,
                                    contentUrl = it.contentUrl,
                                )
                            }
                    } else {
                        null
                    }
                }

                NewsViewType.WEEKEND_STAGE -> {
                    newsViewTypeName = NewsViewType.WEEKEND_STAGE.toString()

                    // WEEKEND_STAGE and SPECIAL_STAGE decode the same WeekendOrSpecialStageVO and
                    // differ only in the Type set on the wrapper.
                    val teaserStageVO = jsonConverter
                        .adapter(WeekendOrSpecialStageVO::class.java)
                        .fromJsonValue(newsItem.data)

                    teaserStageVO?.let {
                        TeaserStageVO(
                            type = TeaserStageVO.Type.WEEKEND,
                            cmsId = "",
                            publishDate = "",
                            timestamp = 0L,
                            stage = it,
                        )
                    }
                }

                NewsViewType.SPECIAL_STAGE -> {
                    newsViewTypeName = NewsViewType.SPECIAL_STAGE.toString()

                    val teaserStageVO = jsonConverter
                        .adapter(WeekendOrSpecialStageVO::class.java)
                        .fromJsonValue(newsItem.data)

                    teaserStageVO?.let {
                        TeaserStageVO(
                            type = TeaserStageVO.Type.SPECIAL,
                            cmsId = "",
                            publishDate = "",
                            timestamp = 0L,
                            stage = it,
                        )
                    }
                }

                null -> null
            }
        } catch (e: Exception) {
            // Any exception is logged with the type name and gives null instead of reaching the
            // caller.
            Timber.e("Failed to create NewsItemType($newsViewTypeName) from Json: $e")
            null
        }
    }

    fun mapDocType(docType: Int): DocType {
        // Codes 0 to 5 map one to one; any other value, including negatives, falls back to
        // ARTICLE, so 9 gives ARTICLE.
        return when (docType) {
            0 -> DocType.ARTICLE
            1 -> DocType.VIDEO
            2 -> DocType.AUDIO_PODCAST
            3 -> DocType.IMAGE_GALLERY
            4 -> DocType.CHART_GALLERY
            5 -> DocType.INFOGRAPHIC
            else -> DocType.ARTICLE
        }
    }
}
