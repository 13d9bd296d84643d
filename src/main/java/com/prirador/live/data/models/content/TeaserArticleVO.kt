/*
 * Carries a teaser article's metadata, text, image, authors and topics, and moves it through
 * Android Parcels with hand-written code. writeToParcel emits fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so both must change together.
 * Lists are written as a count followed by that many values. Nullable lists and the premium flag
 * also get a leading presence marker.
 */
package com.prirador.live.data.models.content

import android.os.Parcel
import android.os.Parcelable
import com.prirador.shared.domain.model.article.ArticleDetail
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.author.Author
import com.prirador.shared.domain.model.common.Content
import com.prirador.shared.domain.model.media.Image
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.model.topic.TopicPage

/**
 * Every property overrides one of the implemented interfaces; authors defaults to an empty list
 * and the last three properties to null.
 */
data class TeaserArticleVO(
    override val cmsId: String,
    override val docType: Int,

    override val publishDate: String,
    override val updateDate: String,
    override val sources: String?,

    override val authors: List<Author> = mutableListOf(),

    override val authorName: String?,

    override val imageUrl: String?,
    override val image: Image?,
    override val imageCredit: String?,
    override val imageTitle: String?,
    override val imageSubtitle: String?,

    override val subtitle: String,
    override val title: String,

    override val teaserText: String,
    override val detail: ArticleDetail?,

    override val timestamp: Long,

    override val ressort: String?,
    override val contentClassification: String,

    override val topics: List<TopicPage>?,

    override val relatedTopics: List<String>?,
    override val descriptionHtml: String? = null,
    override val documentUrl: String? = null,
    override val premium: Boolean? = null,
) : NewsItemType, ArticleType, Content, Parcelable {

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(cmsId)
            writeInt(docType)
            writeString(publishDate)
            writeString(updateDate)
            writeString(sources)
            // The count comes before the values so the reader knows how many follow; an empty list
            // writes just 0.
            writeInt(authors.size)
            for (author in authors) {
                // writeValue tags each value with its type so readValue can rebuild it.
                dest.writeValue(author)
            }

            writeString(authorName)
            writeString(imageUrl)
            writeValue(image)
            writeString(imageCredit)
            writeString(imageTitle)
            writeString(imageSubtitle)

            writeString(subtitle)
            writeString(title)
            writeString(teaserText)
            writeValue(detail)
            writeLong(timestamp)
            writeString(ressort)
            writeString(contentClassification)

            // Null writes 0 only, while two topics write 1, 2 and then both values, so null and
            // empty stay distinct.
            if (topics == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(topics.size)
                for (topic in topics) {
                    dest.writeValue(topic)
                }
            }

            writeStringList(relatedTopics)
            writeString(descriptionHtml)
            writeString(documentUrl)

            // Premium uses two ints: null writes 0, false writes 1 then 0, and true writes 1 then
            // 1.
            if (premium == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (premium == true) 1 else 0)
            }
        }
    }

    /**
     * Arguments are read positionally in write order; each !! throws if a non-null property was
     * written as null.
     */
    class Creator : Parcelable.Creator<TeaserArticleVO> {
        override fun createFromParcel(parcel: Parcel): TeaserArticleVO {
            return TeaserArticleVO(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                mutableListOf<Author>().apply {
                    // The count is read once, when the range is built, before any author value is
                    // read.
                    for (i in 0 until parcel.readInt()) {
                        add(parcel.readValue(TeaserArticleVO::class.java.classLoader) as Author)
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(TeaserArticleVO::class.java.classLoader) as Image?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readValue(TeaserArticleVO::class.java.classLoader) as ArticleDetail?,
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ArrayList<TopicPage>().apply {
                    // Reached only when the marker was 1; reads the size, then that many topics.
                    for (i in 0 until parcel.readInt()) {
                        add(parcel.readValue(TeaserArticleVO::class.java.classLoader) as TopicPage)
                    }
                },
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Returns a null-filled array of the given length.
         */
        override fun newArray(size: Int): Array<TeaserArticleVO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeaserArticleVO> = Creator()
    }
}
