/*
 * Holds an author's optional name, image URL, profile URL and id, and writes them to a Parcel as
 * four strings. createFromParcel reads them back in that same order, so any added or reordered
 * field must change in both methods.
 */
package com.prirador.live.data.models.content

import android.os.Parcel
import android.os.Parcelable

data class AuthorVO(
    val name: String?,
    val imageUrl: String?,
    val profileUrl: String?,
    val id : String?
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.imageUrl)
        parcel.writeString(this.profileUrl)
        parcel.writeString(this.id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthorVO> {
        override fun createFromParcel(parcel: Parcel): AuthorVO {
            // Each read may return null, and every constructor parameter accepts it, so no check
            // is needed.
            val name: String? = parcel.readString()
            val imageUrl: String? = parcel.readString()
            val profileUrl: String? = parcel.readString()
            val id: String? = parcel.readString()

            return AuthorVO(name, imageUrl, profileUrl, id)
        }

        override fun newArray(size: Int): Array<AuthorVO?> = arrayOfNulls(size)
    }
}
