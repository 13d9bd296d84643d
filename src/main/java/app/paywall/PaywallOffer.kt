/*
 * Paywall offer with nine fields that is passed through Parcels. writeToParcel and the Parcel
 * constructor must keep exactly the same field order, because values are read back by position.
 */
package app.paywall

import android.os.Parcel
import android.os.Parcelable

data class PaywallOffer(
    val id: String,
    val token: String,
    val header: String,
    val benefits: List<String>,
    val name: String,
    val productInfo: String,
    val productOffer: String,
    val buttonLabel: String,
    val additionalInfo: String
) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty string and a null list becomes an empty
     * list, so a restored offer never holds nulls.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: listOf(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(writeParcel: Parcel, flags: Int) {
        writeParcel.writeString(id)
        writeParcel.writeString(token)
        writeParcel.writeString(header)
        // Written as a string list so that it pairs with createStringArrayList on the read side.
        writeParcel.writeStringList(benefits)
        writeParcel.writeString(name)
        writeParcel.writeString(productInfo)
        writeParcel.writeString(productOffer)
        writeParcel.writeString(buttonLabel)
        writeParcel.writeString(additionalInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces the data class text and prints under the name PaywallOfferData, including the
     * token.
     */
    override fun toString(): String {
        return "PaywallOfferData(id=$id, token=$token, header=$header, benefits=$benefits, name=$name, " +
                "productInfo=$productInfo, productOffer=$productOffer, buttonLabel=$buttonLabel, " +
                "additionalInfo=$additionalInfo)"
    }

    companion object CREATOR : Parcelable.Creator<PaywallOffer> {
        override fun createFromParcel(parcel: Parcel): PaywallOffer {
            return PaywallOffer(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<PaywallOffer?> {
            return arrayOfNulls(size)
        }
    }
}
