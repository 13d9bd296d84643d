/*
 * Describes one paywall offer and makes it Parcelable. Instances come from product content with a
 * caller-supplied token and product info, or from empty(). The companion orders offer lists: the
 * intro offer first when present, then the empty-id offer, then the advantage offer, then the
 * rest.
 */
package paywall

import android.os.Parcel
import android.os.Parcelable
import com.prirador.shared.domain.model.paywall.PaywallProductContent
import config.OfferTypes as OfferType

data class PaywallOfferData(
    val id: String,
    override val token: String,
    val header: String,
    val benefits: List<String>,
    val name: String,
    val productInfo: String,
    val productOffer: String,
    val buttonLabel: String,
    val additionalInfo: String,
) : Offer, Parcelable {

    val offerId get() = id
    override fun getDisplayName() = buttonLabel

    override fun describeContents() = 0

    /**
     * Field order here must match the read order in createFromParcel, or values land in the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(token)
        dest.writeString(header)
        dest.writeStringList(benefits)
        dest.writeString(name)
        dest.writeString(productInfo)
        dest.writeString(productOffer)
        dest.writeString(buttonLabel)
        dest.writeString(additionalInfo)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaywallOfferData> = object : Parcelable.Creator<PaywallOfferData> {
            // Reads fields back in writeToParcel order; the benefits list pairs writeStringList
            // with createStringArrayList.
            override fun createFromParcel(source: Parcel) = PaywallOfferData(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.createStringArrayList()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
            )

            override fun newArray(size: Int): Array<PaywallOfferData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * All strings are empty and there are no benefits, so hasNoOfferId returns true for it.
         */
        fun empty() = PaywallOfferData("", "", "", emptyList(), "", "", "", "", "")

        /**
         * Maps actionOffer to id, medium to header, info to benefits and productName to name;
         * token and productInfo come from the caller.
         */
        fun fromProductContent(
            productContent: PaywallProductContent,
            token: String,
            productInfo: String,
        ) = productContent.run {
            PaywallOfferData(
                actionOffer,
                token,
                medium,
                info,
                productName,
                productInfo,
                productOffer,
                buttonLabel,
                additionalInfo,
            )
        }

        @Suppress("detekt.no-multiline-expressions-on-the-same-line")
        fun hasNoOfferId(offer: PaywallOfferData) = offer.id.isEmpty()
        fun sortOffers(offers: List<PaywallOfferData>): List<PaywallOfferData> {
            // Checked once, since the empty-id and advantage ranks depend on whether an intro
            // offer is present.
            val containsIntro = offers.any { it.id == OfferType.INTRO.inAppOffer.offerId }
            return offers.sortedWith(OfferComparator(containsIntro))
        }

        private class OfferComparator(private val containsIntro: Boolean) : Comparator<PaywallOfferData> {
            override fun compare(
                offer1: PaywallOfferData,
                offer2: PaywallOfferData,
            ): Int {
                val priority1 = getOrderPriority(offer1, containsIntro)
                val priority2 = getOrderPriority(offer2, containsIntro)
                // sortedWith is stable, so offers with equal priority, such as two unknown ids,
                // keep their input order.
                return compareValues(priority1, priority2)
            }
        }

        // Lower values sort first; the intro offer leads, the offer without id follows it (or leads without intro).
        fun getOrderPriority(
            offer: PaywallOfferData,
            containsIntro: Boolean,
        ) = when {
            // Example with an intro offer: ids [advantage, empty, intro, other] get priorities 2,
            // 1, 0, 3 and sort to intro, empty, advantage, other.
            offer.id == OfferType.INTRO.inAppOffer.offerId -> 0
            containsIntro && hasNoOfferId(offer) -> 1
            containsIntro && offer.id == OfferType.ADVANTAGE.inAppOffer.offerId -> 2
            // Without an intro offer, the empty-id and advantage offers move up one rank, so
            // priority 2 is never used.
            !containsIntro && hasNoOfferId(offer) -> 0
            !containsIntro && offer.id == OfferType.ADVANTAGE.inAppOffer.offerId -> 1
            else -> 3
        }
    }
}
