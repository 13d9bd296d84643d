/*
 * Converts network paywall products into domain paywall products one-to-one, and converts each
 * product's content entries the same way, field by field. No field gets a default and nothing is
 * filtered, so every value passes through exactly as the network model holds it.
 */
package com.prirador.shared.data.mapper

import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.network.model.paywall.PaywallProduct
import com.prirador.shared.domain.model.paywall.PaywallProduct as DomainPaywallProduct
import com.prirador.shared.domain.model.paywall.PaywallProductContent as DomainPaywallProductContent

class PaywallProductMapper : Mapper<List<PaywallProduct>, List<DomainPaywallProduct>> {
    override fun map(input: List<PaywallProduct>): List<DomainPaywallProduct> {
        // An empty input yields an empty result, and output order matches input order. Content is
        // mapped inside each product, so a product with three content entries becomes a domain
        // product with three entries in the same order.
        return input.map { product ->
            DomainPaywallProduct(
                product = product.product,
                productId = product.productId,
                b2bLink = product.b2bLink,
                content = product.content.map { content ->
                    DomainPaywallProductContent(
                        productId = content.productId,
                        actionOffer = content.actionOffer,
                        medium = content.medium,
                        infoHeader = content.infoHeader,
                        info = content.info,
                        productName = content.productName,
                        productOffer = content.productOffer,
                        productInfo = content.productInfo,
                        buttonLabel = content.buttonLabel,
                        additionalInfo = content.additionalInfo
                    )
                }
            )
        }
    }
}
