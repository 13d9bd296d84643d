/*
 * Holds the fields of one article teaser (text, image, authors, topics, dates and detail) under
 * the NewsItemType, ArticleType and Content interfaces, and lets it travel through Android
 * Parcels. writeToParcel writes each field in constructor order, and CREATOR rebuilds an instance
 * through the Parcel constructor, which reads the fields back in that same order. Any field that
 * is added, removed or reordered must change on both sides together. Nullable lists and the
 * nullable premium flag carry a leading presence int so that null survives the round trip.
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

data class TeaserOpenerVO(
    override val cmsId: String,
    override val docType: Int,
    override val publishDate: String,
    override val sources: String?,
    override val authors: List<Author> = ArrayList(),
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
    override val updateDate: String,
    override val contentClassification: String,
    override val topics: List<TopicPage>?,
    override val relatedTopics: List<String>?,
    override val descriptionHtml: String? = null,
    override val documentUrl: String? = null,
    override val premium: Boolean? = null,
) : NewsItemType, ArticleType,
    Content, Parcelable {

    /**
     * Each read takes the next value that writeToParcel wrote, so any mismatch shifts every later
     * field. The !! reads throw if a non-null field held null in the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        // Size followed by the values, as written by writeToParcel
        mutableListOf<Author>().apply {
            parcel.readList(this, TeaserOpenerVO::class.java.classLoader)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(TeaserOpenerVO::class.java.classLoader) as Image?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(TeaserOpenerVO::class.java.classLoader) as ArticleDetail?,
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        // Presence flag, then size and values
        if (parcel.readInt() != 0) mutableListOf<TopicPage>().apply {
            parcel.readList(this, TeaserOpenerVO::class.java.classLoader)
        } else {
            null
        },
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    /**
     * 0 declares that the written contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cmsId)
        parcel.writeInt(docType)
        parcel.writeString(publishDate)
        parcel.writeString(sources)
        // The count goes first and then each author through writeValue, which is the layout
        // readList expects.
        parcel.writeInt(authors.size)
        authors.forEach { parcel.writeValue(it) }
        parcel.writeString(authorName)
        parcel.writeString(imageUrl)
        parcel.writeValue(image)
        parcel.writeString(imageCredit)
        parcel.writeString(imageTitle)
        parcel.writeString(imageSubtitle)
        parcel.writeString(subtitle)
        parcel.writeString(title)
        parcel.writeString(teaserText)
        parcel.writeValue(detail)
        parcel.writeLong(timestamp)
        parcel.writeString(ressort)
        parcel.writeString(updateDate)
        parcel.writeString(contentClassification)
        // A presence flag separates null from empty, because readList only fills a list that
        // already exists.
        if (topics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topics.size)
            topics.forEach { parcel.writeValue(it) }
        }
        parcel.writeStringList(relatedTopics)
        parcel.writeString(descriptionHtml)
        parcel.writeString(documentUrl)
        if (premium == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (premium) 1 else 0)
        }
    }

    /**
     * Android finds this object through the static CREATOR field when it rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<TeaserOpenerVO> {
        override fun createFromParcel(parcel: Parcel): TeaserOpenerVO {
            return TeaserOpenerVO(parcel)
        }

        /**
         * Used when a Parcel reads arrays of this type, and every entry starts as null.
         */
        override fun newArray(size: Int): Array<TeaserOpenerVO?> {
            return arrayOfNulls(size)
        }
    }
}
