/*
 * Carries one page of topic teasers with its paging counts and makes it Parcelable by writing a
 * count-prefixed teaser list, then total, page and pageSize, which the Parcel constructor reads
 * back in that same order.
 */
package com.prirador.live.data.models.content

import android.os.Parcel
import android.os.Parcelable
import com.prirador.shared.domain.model.topic.TopicPageTeaser

data class TopicPageResponse(
    val topics: List<TopicPageTeaser>,
    val total: Int,
    val page: Int,
    val pageSize: Int
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, and the unchecked cast assumes
     * every value read back is a TopicPageTeaser.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(

        mutableListOf<Any?>().apply {
            // The leading int is the teaser count, so a count of 0 leaves the list empty.
            repeat(parcel.readInt()) {
                add(parcel.readValue(TopicPageResponse::class.java.classLoader))
            }
        } as List<TopicPageTeaser>,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    class Creator : Parcelable.Creator<TopicPageResponse> {
        override fun createFromParcel(parcel: Parcel): TopicPageResponse {
            return TopicPageResponse(parcel)
        }

        override fun newArray(size: Int): Array<TopicPageResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicPageResponse> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many values to read before the three ints.
        parcel.writeInt(topics.size)
        topics.forEach { topic ->
            parcel.writeValue(topic)
        }
        parcel.writeInt(total)
        parcel.writeInt(page)
        parcel.writeInt(pageSize)
    }

    override fun describeContents(): Int {
        return 0
    }
}
