/*
 * Groups optional contact and social profile links and parcels them by hand as eight nullable
 * strings, read back in the same order the writer uses, while CREATOR hands the parcel constructor
 * to the framework.
 */
package com.prirador.live.data.models.content

import android.os.Parcel
import android.os.Parcelable

data class SocialMediaLinks (
    val email: String?,
    val facebook: String?,
    val linkedIn: String?,
    val twitter: String?,
    val xing: String?,
    val instagram: String?,
    val website: String?,
    val youtube: String?
)  : Parcelable {

    /**
     * Every field is nullable, so a written null stays null on read; swapping any two lines here
     * or in writeToParcel would silently swap those links.
     */
    constructor(parcel: Parcel) : this(
        email = parcel.readString(),
        facebook = parcel.readString(),
        linkedIn = parcel.readString(),
        twitter = parcel.readString(),
        xing = parcel.readString(),
        instagram = parcel.readString(),
        website = parcel.readString(),
        youtube = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(facebook)
        parcel.writeString(linkedIn)
        parcel.writeString(twitter)
        parcel.writeString(xing)
        parcel.writeString(instagram)
        parcel.writeString(website)
        parcel.writeString(youtube)
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SocialMediaLinks> {
            override fun createFromParcel(parcel: Parcel): SocialMediaLinks {
                return SocialMediaLinks(parcel)
            }

            override fun newArray(size: Int): Array<SocialMediaLinks?> {
                return arrayOfNulls(size)
            }
        }
    }
}
