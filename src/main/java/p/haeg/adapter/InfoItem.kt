/*
 * Models the entries of an integration info listing as a closed set of item kinds, each of which
 * can turn itself into a JSON object for export. Most kinds emit a title and value pair.
 * Format-status and switch entries build a LabelValueItem and reuse its serialization, so their
 * output has the same shape. Localized text is resolved through the passed Context at the moment
 * of serialization, not when the item is created.
 */
package p.haeg.adapter

import p.haeg.adnetwork.IntegrationStatus

import p.haeg.adnetwork.UiText
import p.haeg.adnetwork.AutoHarbrState
import p.haeg.adnetwork.getStatusText

import android.content.Context
import com.mibefen.sdk.R
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONArray
import org.json.JSONObject

internal sealed class InfoItem {
    /**
     * The default yields an empty object, so a subclass that does not override it serializes to
     * {}.
     */
    open fun toJson(context: Context): JSONObject = JSONObject()

    /**
     * The network-level entry. Unlike the other kinds, it writes a type tag of network_info and
     * several fields beyond title and value.
     */
    data class AdNetworkItem(
        val name: String,
        val sdkVersion: String,
        val supportedVersionRange: String,
        val interstitialTimeLimit: String?,
        val rewardedTimeLimit: String?,
        val status: AdapterStatus,
    ) : InfoItem() {
        override fun toJson(context: Context): JSONObject {
            return JSONObject().apply {
                put("name", name)
                put("type", "network_info")
                put("version", sdkVersion)
                put("supported_versions", supportedVersionRange)
                put("status", status.getStatusText(context))
                // The nullable time limits are passed straight to the string resources as format
                // arguments. A null limit does not drop the key, which is always written with
                // whatever the resource produces for that argument.
                put(
                    "rewardedTimeLimit",
                    context.getString(R.string.ah_rewarded_time_limit_arg, rewardedTimeLimit)
                )
                put(
                    "interstitialTimeLimit",
                    context.getString(R.string.ah_interstitial_time_limit_arg, interstitialTimeLimit)
                )
            }
        }
    }

    data class LabelValueItem(
        val label: UiText,
        val value: UiText
    ) : InfoItem() {
        override fun toJson(context: Context): JSONObject {
            return JSONObject().apply {
                put("title", label.resolve(context))
                put("value", value.resolve(context))
            }
        }
    }

    data class AdFormatHeader(
        val adFormat: AdFormat
    ) : InfoItem() {
        override fun toJson(context: Context): JSONObject {
            return JSONObject().apply {
                put("title", adFormat.toString())
                // The value is an empty string rather than absent, so header rows carry both keys
                // like every other title-and-value row.
                put("value", "")
            }
        }
    }

    data class AdFormatItem(
        val adFormatStatus: IntegrationStatus,
    ) : InfoItem() {
        override fun toJson(context: Context): JSONObject {
            return LabelValueItem(adFormatStatus.title, adFormatStatus.description).toJson(context)
        }
    }

    data class AdFormatUnitIDs(
        val unitIDs: List<String>
    ) : InfoItem() {
        override fun toJson(context: Context): JSONObject {
            return JSONObject().apply {
                // Unlike other rows, the value is a JSON array with one string per ID in list
                // order, and the title is a literal rather than a resource.
                put("title", "Monitored Ad Unit IDs")
                put("value", JSONArray().apply {
                    unitIDs.forEach { put(it) }
                })
            }
        }

        /**
         * The display text is the no-data resource when the list is empty; otherwise the IDs are
         * joined by blank lines, for example [a, b] gives "a\n\nb".
         */
        fun getUnitIdsText(context: Context): String {
            return if (unitIDs.isEmpty()) {
                context.getString(R.string.ah_ad_unit_no_data)
            } else {
                unitIDs.joinToString("\n\n")
            }
        }
    }

    /**
     * The state is read and changed only through the two callbacks and never stored here, so the
     * item always reflects whatever backs those lambdas.
     */
    data class SwitchItem(
        val title: UiText,
        val description: UiText,
        val isChecked: () -> Boolean,
        val onCheckedChange: (Boolean) -> Unit,
    ) : InfoItem() {
        override fun toJson(context: Context): JSONObject {
            // isChecked is read at serialization time, so the JSON reflects the switch state at
            // that moment, mapped through AutoHarbrState.fromBoolean.
            return LabelValueItem(title, AutoHarbrState.fromBoolean(isChecked.invoke()).value).toJson(context)
        }
    }
}
