/*
 * Carries an author page's text fields, its teaser articles and its social media links, and writes
 * them to a Parcel by hand. writeToParcel and createFromParcel must handle fields in the same
 * order: five strings, the teaser count, each teaser, then the links. The nested teasers and links
 * are written and read through their own Parcelable methods.
 */
package com.prirador.live.data.models.content

import android.os.Parcel
import android.os.Parcelable

data class AuthorPageVO(
    val title: String,
    val jobTitle: String?,
    val imageUrl: String?,
    val teaserText: String?,
    val url: String,
    val teaser: List<TeaserArticleVO>,
    val socialMediaLinks: SocialMediaLinks,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.jobTitle)
        parcel.writeString(this.imageUrl)
        parcel.writeString(this.teaserText)
        parcel.writeString(this.url)
        // The count goes before the teasers so the reader knows how many to read back. An empty
        // list writes 0, and the read loop then runs zero times.
        parcel.writeInt(this.teaser.size)
        this.teaser.forEach { it.writeToParcel(parcel, flags) }
        this.socialMediaLinks.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthorPageVO> {
        override fun createFromParcel(parcel: Parcel): AuthorPageVO {
            // title and url are non-null in the class, so `!!` expects a parcel written by
            // writeToParcel. A null string at either position throws.
            val title: String = parcel.readString()!!
            val jobTitle: String? = parcel.readString()
            val imageUrl: String? = parcel.readString()
            val teaserText: String? = parcel.readString()
            val url: String = parcel.readString()!!
            val teaserListSize: Int = parcel.readInt()
            val teaserList: MutableList<TeaserArticleVO> = mutableListOf()
            for (i in 0 until teaserListSize) {
                teaserList.add(TeaserArticleVO.CREATOR.createFromParcel(parcel))
            }
            val socialMediaLinks: SocialMediaLinks = SocialMediaLinks.CREATOR.createFromParcel(parcel)
            return AuthorPageVO(title, jobTitle, imageUrl, teaserText, url, teaserList, socialMediaLinks)
        }

        override fun newArray(size: Int): Array<AuthorPageVO?> = arrayOfNulls(size)
    }
}
