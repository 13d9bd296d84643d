/*
 * Describes a track_view event for a URL with an optional title, item and search terms. Each value
 * passes through a(value, key, flag) once at construction. e() writes the endpoint, the timestamp
 * formatted by m.a, and the url, then adds the other fields.
 */
package com.salesforce.marketingcloud.analytics.piwama

import android.text.TextUtils

import com.salesforce.marketingcloud.internal.m

import java.util.Date

import org.json.JSONObject

class h(
    url: String,
    title: String?,
    item: String?,
    searchTerms: String?,
    timestamp: Date
) : c {
    private val a = timestamp
    /**
     * Only url is processed with true. Getters return these processed values, not the raw
     * constructor arguments.
     */
    private val b: String = a(url, "url", true)
    /**
     * A null argument skips a(...) entirely and stays null.
     */
    private val c_3: String? = title?.let { a(it, "title", false) }
    private val d: String? = item?.let { a(it, "item", false) }
    private val e: String? = searchTerms?.let { a(it, "search", false) }

    override fun b(): String = "track_view"

    override fun c(): Int = 8888

    override fun d(): Date = a

    override fun e(): JSONObject  = JSONObject().apply {
        put("api_endpoint", b())
        put("timestamp", m.a(d()))
        put("url", i())

        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out of the
        // JSON.
        if (!TextUtils.isEmpty(h())) put("title", h())
        if (!TextUtils.isEmpty(f())) put("item", f())
        if (!TextUtils.isEmpty(g())) put("search", g())
    }

    fun f(): String? = d

    fun g(): String? = e

    fun h(): String? = c_3

    fun i(): String = b

    override fun a(): String = ""
}
