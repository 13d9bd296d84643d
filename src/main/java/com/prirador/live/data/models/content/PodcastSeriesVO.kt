/*
 * Describes a podcast series with its episodes and copies it through Android Parcels by hand. The
 * secondary constructor reads fields in the exact order writeToParcel writes them, and CREATOR
 * gives that constructor to the framework.
 */
package com.prirador.live.data.models.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.prirador.live.data.models.helpscout.PodcastUiVO

data class PodcastSeriesVO(
    val name: String,
    val author: String,
    val matchingName: String,
    val imageUrl: String?,
    val description: String,
    val elements: MutableList<PodcastUiVO> = mutableListOf(),
    @Transient var isPlaceholder: Boolean = false
) : Parcelable {

    /**
     * Reads must mirror writeToParcel step by step; each !! throws if a non-null field comes back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        author = parcel.readString()!!,
        matchingName = parcel.readString()!!,
        imageUrl = parcel.readString(),
        description = parcel.readString()!!,
        elements = MutableList(parcel.readInt()) {
            parcelableCreator<PodcastUiVO>().createFromParcel(parcel)
        },
        isPlaceholder = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(author)
        parcel.writeString(matchingName)
        parcel.writeString(imageUrl)
        parcel.writeString(description)
        parcel.writeInt(elements.size)
        elements.forEach { it.writeToParcel(parcel, flags) }
        // The flag is still parceled as 1 or 0, though @Transient keeps it out of Java
        // serialization.
        parcel.writeInt(if (isPlaceholder) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PodcastSeriesVO> {
            override fun createFromParcel(parcel: Parcel): PodcastSeriesVO =
                PodcastSeriesVO(parcel)

            override fun newArray(size: Int): Array<PodcastSeriesVO?> =
                arrayOfNulls(size)
        }
    }
}
