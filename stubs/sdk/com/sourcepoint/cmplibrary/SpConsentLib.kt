// Stand-in for the Sourcepoint CMP library (not served by the registry): a plain consent layer with two choices,
// "accept all" and "reject all" over the vendors of res/raw/sourcepoint_vendor_list, kept in the app's shared
// preferences until SpUtils.clearAllData, and the property's one custom button (the ad-free subscription offer),
// which only reports its custom action id and leaves the layer open.
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPR
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

class SpConsentLib(private val activity: Activity, private val client: SpClient, private val config: SpConfig) {

    private val store get() = activity.getSharedPreferences(SpUtilsStore.NAME, Context.MODE_PRIVATE)

    /** Shows the layer when no choice is stored, else hands the stored consents on. */
    fun loadMessage(authId: String? = null) {
        val stored = storedConsents(authId)
        if (stored != null) {
            client.onConsentReady(stored)
            client.onSpFinished(stored)
        } else {
            showLayer(authId)
        }
    }

    /**
     * This stub ignores pmId, pmTab and campaignType and reopens the same two-choice layer for the
     * last saved authId, while the library loads the privacy manager with that id, opened at that
     * tab.
     */
    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) {
        showLayer(store.getString(SpUtilsStore.AUTH_ID, null))
    }

    /**
     * Grants the given vendors for the given purposes, and the given purposes to every vendor of the list that asks for
     * them (a vendor whose purposes are then all granted is granted too), and keeps them.
     */
    fun customConsentGDPR(
        vendors: List<String>,
        categories: List<String>,
        legIntCategories: List<String>,
        success: (SPConsents?) -> Unit,
    ) {
        // This stub merges into the locally saved grants and calls success at once, where the
        // library sends the custom consent to its server first.
        val authId = store.getString(SpUtilsStore.AUTH_ID, null)
        val grants = (storedConsents(authId)?.gdpr?.consent?.grants ?: emptyMap()).toMutableMap()
        vendors.forEach { vendor ->
            val old = grants[vendor]?.purposeGrants ?: emptyMap()
            grants[vendor] = GDPRPurposeGrants(true, old + categories.associateWith { true })
        }
        vendorList().forEach { (vendor, purposes) ->
            val asked = categories.filter { it in purposes }
            if (asked.isNotEmpty()) {
                val granted = (grants[vendor]?.purposeGrants ?: emptyMap()) + asked.associateWith { true }
                grants[vendor] = GDPRPurposeGrants(purposes.all { granted[it] == true }, granted)
            }
        }
        val consents = save(authId, grants)
        client.onConsentReady(consents)
        success(consents)
    }

    fun showView(view: View) {
        (activity.findViewById<ViewGroup>(android.R.id.content))?.addView(view)
    }

    fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Does nothing in this stub; the library's dispose releases the resources its consent messages
     * hold.
     */
    fun dispose() = Unit

    private fun showLayer(authId: String?) {
        val layer = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            isClickable = true
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        layer.addView(TextView(activity).apply {
            text = "Privacy settings (${config.propertyName})"
            setTextColor(0xFF000000.toInt()) // the layer is white in dark mode too
        })
        layer.addView(choice(layer, authId, "Accept all", ConsentActionType.ACCEPT_ALL))
        layer.addView(choice(layer, authId, "Reject all", ConsentActionType.REJECT_ALL))
        layer.addView(Button(activity).apply {
            text = "Ad-free subscription"
            setOnClickListener { client.onAction(layer, ConsentAction(ConsentActionType.CUSTOM, "pur_subscription_offer")) }
        })
        client.onUIReady(layer)
    }

    private fun choice(layer: View, authId: String?, label: String, type: ConsentActionType) =
        Button(activity).apply {
            text = label
            setOnClickListener {
                // The ConsentAction that onAction returns is dropped in this stub, while the
                // library carries on with the returned action.
                client.onAction(layer, ConsentAction(type, null))
                val granted = type == ConsentActionType.ACCEPT_ALL
                val grants = vendorList().mapValues { (_, purposes) ->
                    GDPRPurposeGrants(granted, purposes.associateWith { granted })
                }
                val consents = save(authId, grants)
                client.onConsentReady(consents)
                client.onUIFinished(layer)
                client.onSpFinished(consents)
            }
        }

    /** The property's vendors and their purposes, from res/raw/sourcepoint_vendor_list (the CMP server's list). */
    private fun vendorList(): Map<String, List<String>> {
        val id = activity.resources.getIdentifier("sourcepoint_vendor_list", "raw", activity.packageName)
        // Without that raw resource this stub knows no vendors, so either choice saves an empty
        // grants map.
        if (id == 0) return emptyMap()
        val json = activity.resources.openRawResource(id).bufferedReader().use { org.json.JSONObject(it.readText()) }
        val vendors = json.getJSONArray("vendors")
        return (0 until vendors.length()).associate { i ->
            val v = vendors.getJSONObject(i)
            val purposes = v.getJSONArray("purposes")
            v.getString("id") to (0 until purposes.length()).map { purposes.getString(it) }
        }
    }

    private fun storedConsents(authId: String?): SPConsents? {
        if (!store.contains(SpUtilsStore.GRANTS) || store.getString(SpUtilsStore.AUTH_ID, null) != authId) return null
        val json = org.json.JSONObject(store.getString(SpUtilsStore.GRANTS, "{}")!!)
        val grants = json.keys().asSequence().associateWith { vendor ->
            val v = json.getJSONObject(vendor)
            val purposes = v.getJSONObject("purposes")
            GDPRPurposeGrants(v.getBoolean("granted"), purposes.keys().asSequence().associateWith { purposes.getBoolean(it) })
        }
        return SPConsents(SPGDPR(GDPRConsent(authId, grants)))
    }

    private fun save(authId: String?, grants: Map<String, GDPRPurposeGrants>): SPConsents {
        val json = org.json.JSONObject()
        grants.forEach { (vendor, g) ->
            json.put(vendor, org.json.JSONObject().put("granted", g.granted).put("purposes", org.json.JSONObject(g.purposeGrants)))
        }
        store.edit().putString(SpUtilsStore.AUTH_ID, authId).putString(SpUtilsStore.GRANTS, json.toString()).apply()
        return SPConsents(SPGDPR(GDPRConsent(authId, grants)))
    }
}

enum class ConsentActionType { ACCEPT_ALL, REJECT_ALL, CUSTOM }

internal object SpUtilsStore {
    const val NAME = "sourcepoint_stand_in"
    const val AUTH_ID = "auth_id"
    const val GRANTS = "grants"
}
