package com.prirador.shared.domain.model.paywall

/** A product (subscription) the user holds. */
data class Product(val id: String, val name: String)
