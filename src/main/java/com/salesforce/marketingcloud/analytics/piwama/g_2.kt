/*
 * Builds a track_conversion payload from a PiOrder. After a(...) fills the JSONObject, it adds
 * shipping, order number, discount and the order's cart JSON. Here c() returns 88888 and a()
 * returns an empty string.
 */
package com.salesforce.marketingcloud.analytics.piwama

import com.salesforce.marketingcloud.analytics.PiOrder

import java.util.Date

import org.json.JSONObject

class g_2(
    piOrder: PiOrder,
    timestamp: Date
) : c {

    private val a = piOrder

    private val b = timestamp

    override fun b(): String = "track_conversion"

    override fun c(): Int = 88888

    override fun d(): Date = b

    override fun e(): JSONObject  = JSONObject().apply {
        a(this)
        put("shipping", a.shipping())
        put("order_number", a.orderNumber())
        put("discount", a.discount())
        put("cart", a.cart()._toJson())
    }

    override fun a(): String = ""
}
