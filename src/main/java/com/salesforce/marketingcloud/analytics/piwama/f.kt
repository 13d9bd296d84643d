/*
 * Builds a track_cart analytics payload from a PiCart and a timestamp. After a(...) fills the
 * JSONObject, it writes the cart's JSON when the cart has items; otherwise it sends "clear_cart":
 * true.
 */
package com.salesforce.marketingcloud.analytics.piwama

import com.salesforce.marketingcloud.analytics.PiCart

import java.util.Date

import org.json.JSONObject

class f(
   piCart: PiCart,
   timestamp: Date
) : c {

    private val a = piCart

    private val b = timestamp

    override fun b(): String = "track_cart"

    override fun c(): Int = 888

    override fun d(): Date = b

    override fun e(): JSONObject  = JSONObject().apply {
        a(this)
        if(a.cartItems().isNotEmpty()) {
            put("cart", a._toJson())
        } else {
            put("clear_cart", true)
        }
    }

    override fun a(): String = ""
}
