/*
 * Describes an app_close analytics event that holds only its timestamp; e() passes the new
 * JSONObject to a(...) before returning it.
 */
package com.salesforce.marketingcloud.analytics.piwama

import java.util.Date

import org.json.JSONObject

class b_2(
    timestamp: Date
) : c {

    private val a = timestamp

    override fun b(): String = "track_event"

    override fun c(): Int = 0

    override fun d(): Date = a

    override fun e(): JSONObject = JSONObject().apply { a(this) }

    override fun a(): String = "app_close"
}
