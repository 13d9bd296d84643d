/*
 * Fills numbered placeholders such as {0} and {1} in a text with prices from a list of pricing
 * phases, and the phase at index n goes into {n}. isValidInput must first find as many
 * placeholders as phases, and at least one phase billed in months or years; otherwise every
 * placeholder becomes the fallback label. A phase whose billing period differs from the first
 * phase's is scaled to that period's length. Every price is turned from micros into a currency
 * string for the device locale.
 */
package com.prirador.live.util.helper

import com.android.billingclient.api.ProductDetails.PricingPhase as LayoutHelpers
import java.text.NumberFormat
import java.time.Period
import java.util.Currency
import java.util.Locale

class PriceHelper {

    fun formattedProductInfo(productInfoWithPlaceholders: String, pricingPhases: List<LayoutHelpers>): String {
        if (!isValidInput(productInfoWithPlaceholders, pricingPhases)) {
            return PLACE_HOLDER_REGEX.replace(productInfoWithPlaceholders, FALLBACK_PRICE_LABEL)
        }
        var result = productInfoWithPlaceholders
        // Phase 0, and any phase whose billing period text equals phase 0's, is shown at its own
        // price.
        pricingPhases.forEachIndexed { index, offer ->
            if (index == 0 || pricingPhases[0].billingPeriod == offer.billingPeriod) {
                result = result.replace("{$index}", offer.toFormattedPrice())
            } else {
                // Scales the price to the billing period of the first pricing phase
                val referencePeriod = Period.parse(pricingPhases[0].billingPeriod)
                val actualPeriod = Period.parse(offer.billingPeriod)
                val referenceMonths = referencePeriod.toWholeMonths()
                val actualMonths = actualPeriod.toWholeMonths()
                // Example: a P1M reference and a P1Y offer give 1 and 12 months, so the factor is
                // 1/12 and 119_990_000 micros become 9_999_166. A period under 30 days counts as 0
                // months and leaves the price unscaled.
                val scaleFactor = if (referenceMonths == 0L || actualMonths == 0L) 1.0 else referenceMonths.toDouble() / actualMonths
                val priceMicros = (offer.priceAmountMicros * scaleFactor).toLong()
                result = result.replace("{$index}", priceMicros.toFormattedPrice(offer.priceCurrencyCode))
            }
        }
        return result
    }

    private fun isValidInput(
        productInfoWithPlaceholders: String,
        pricingPhases: List<LayoutHelpers>
    ): Boolean {
        // Counts every match, so a repeated {0} counts twice. Period.parse throws for a billing
        // period that is not an ISO-8601 period.
        val placeHoldersCount = PLACE_HOLDER_REGEX.findAll(productInfoWithPlaceholders).count()
        val pricingPhasesCount = pricingPhases.size
        val containsMonthOrYearPeriod = pricingPhases.any {
            Period.parse(it.billingPeriod).isMonthOrYearPeriod()
        }
        return (placeHoldersCount != 0
                && placeHoldersCount == pricingPhasesCount
                && containsMonthOrYearPeriod)
    }

    /**
     * P1W parses to 7 days and fails, as does P1M15D; P1M and P1Y pass.
     */
    private fun Period.isMonthOrYearPeriod() = (this.months != 0 || this.years != 0) && this.days == 0

    /**
     * Days count only in whole 30-day blocks: P1Y2M gives 14 and P45D gives 1.
     */
    private fun Period.toWholeMonths() = (this.years * 12L + this.months) + (this.days / 30L)

    private fun LayoutHelpers.toFormattedPrice() = this.priceAmountMicros.toFormattedPrice(this.priceCurrencyCode)

    /**
     * Converts micros to a price with its currency symbol
     * @param priceCurrencyCode the ISO 4217 currency code
     * @return the price with currency symbol, e.g. "€ 0,99"
     */
    private fun Long.toFormattedPrice(priceCurrencyCode: String): String {
        // The symbol position and separators follow the device locale. Currency.getInstance throws
        // for an unknown currency code.
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = Currency.getInstance(priceCurrencyCode)
        val fullPrice = this / 1_000_000.0
        return format.format(fullPrice)
    }

    private companion object {
        val PLACE_HOLDER_REGEX = Regex("\\{\\d+\\}")
        const val FALLBACK_PRICE_LABEL = "-,--"
    }
}
