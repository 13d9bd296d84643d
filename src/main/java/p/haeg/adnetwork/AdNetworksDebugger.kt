/*
 * Builds a boxed text table of every integrated ad network and writes it to the log in one call. A
 * header carries cached config values, the block-all flag, the app key and, when the Unity
 * mediation class is loadable, its version. Each network then becomes one row whose four cells are
 * centred by appendCell.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.unity.mediation.AHUnityMediators
import java.util.concurrent.ConcurrentHashMap
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AppUtils
import p.haeg.adapter.SdkConfig
import p.haeg.adapter.SdkServices

internal object AdNetworksDebugger {

    fun printNetworks(
        integratedAdnetworks: ConcurrentHashMap<AdSdk, AdSdkInfo>
    ) {
        var unityLine = ""
        if (AppUtils.isClassAvailable("com.mibefen.unity.mediation.AHUnityMediators")) {
            // A null Unity version prints as N/A.
            val unityVersion = AHUnityMediators.getUnityVersion() ?: "  N/A  "
            unityLine =
                "\n                         |##########            Unity Version - $unityVersion              ##########|"
        }
        // Sorting by enum name and copying into a LinkedHashMap keeps the rows in alphabetical
        // order.
        val debugText = integratedAdnetworks.entries.sortedBy { it.key.name }
            .associateBy({ it.key }, { it.value })
            .let { LinkedHashMap<AdSdk, AdSdkInfo>().apply { putAll(it) } }
        val stringBuilder = StringBuilder()
        // Null values such as a missing config_ts or app key print as the word null through string
        // concatenation.
        stringBuilder.append(
            " \n                  \n                         +--------------------------------------------------------------------+\n                         |##########                    ADSENTRY                    ##########|\n                         |##########             AD NETWORKS DEBUGGER               ##########|\n                         |##########             SDK Version - 2.34.0               ##########|\n                         |##########           Config - " +
                SdkServices.preferences().getString("config_js", "") + ", " +
                SdkServices.preferences().getString("config_ts", null) + "          ##########|" + unityLine +
                "\n                         |##########       Is Debug With Block All - " + SdkConfig.isBlockAll() +
                "          ##########|\n                         |########## API KEY - " + SdkConfig.getConfiguration()?.appKey +
                " ##########|\n                         +--------------------------------------------------------------------+\n     +--------------------------------------------------------------------------------------------------------+\n     |         NETWORKS        |   Core SDK Version  |      Supported SDK Versions    |        Status         |\n     ----------------------------------------------------------------------------------------------------------"
        )

        // Cell widths 25, 21, 32 and 23 line up with the header columns.
        debugText.entries.forEach { (key, value) ->
            stringBuilder.append("\n     |")
            appendCell(key.displayName, 25, stringBuilder)
            appendCell(value.version(), 21, stringBuilder)
            appendCell(value.supportedVersions(), 32, stringBuilder)
            appendCell(value.adapterStatus().toString(), 23, stringBuilder)
        }

        stringBuilder.append(
            "\n     +--------------------------------------------------------------------------------------------------------+\n  "
        )
        AdLogger.log(stringBuilder.toString())
    }

    /**
     * Pads the item to tableItemLength characters, then adds a closing bar. For "AdMob" in width
     * 25, mid is 10, giving 10 spaces, 5 letters, 9 spaces, one more space and "|". An odd
     * difference adds a further space, so any item up to the width minus two fills the cell
     * exactly.
     */
    private fun appendCell(tableItem: String, tableItemLength: Int, stringBuilder: StringBuilder) {
        val mid = (tableItemLength - tableItem.length) / 2
        appendSpaces(stringBuilder, mid - 1)
        stringBuilder.append(tableItem)
        appendSpaces(stringBuilder, mid - 2)
        stringBuilder.append(" ")
        if ((tableItemLength - tableItem.length) % 2 != 0) {
            stringBuilder.append(" ")
        }
        stringBuilder.append("|")
    }

    private fun appendSpaces(stringBuilder: StringBuilder, count: Int) {
        // The inclusive range appends count + 1 spaces, and a negative count appends none.
        for (i in 0..count) {
            stringBuilder.append(" ")
        }
    }
}
