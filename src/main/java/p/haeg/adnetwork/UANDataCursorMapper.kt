/*
 * Converts UANData to and from database rows. toContentValues writes fourteen fields under short
 * column keys, and mapCursorRow reads them back by position. The query must therefore return
 * columns in the same order, from index 0 "fr" to index 13 "ts". Mediation and ad network are
 * stored as text and parsed back to integers. A missing failure reason is stored as an empty
 * string.
 */
package p.haeg.adnetwork

import android.content.ContentValues
import android.database.Cursor
import com.mibefen.sdk.engine.features.uan.UANData
import com.mibefen.sdk.engine.features.uan.UANFailureReason

internal class UANDataCursorMapper : CursorMapper<UANData>() {
    fun toContentValues(entry: UANData?): ContentValues {
        val values = ContentValues()
        // A null entry yields empty ContentValues rather than throwing.
        if (entry == null) return values
        values.put("fr", entry.failureReason?.toString() ?: "")
        values.put("me", entry.mediation.toString())
        values.put("me_ver", entry.mediationVersion)
        values.put("an", entry.adNetwork.toString())
        values.put("an_ver", entry.adNetworkVersion)
        values.put("desc", entry.description)
        values.put("ah_sr", entry.ahSDKSupportRange)
        values.put("i_f", entry.isFreshInstall)
        values.put("i_d", entry.isInitDone)
        values.put("c_l", entry.isConfigLoaded)
        values.put("q", entry.quantity)
        values.put("a_f", entry.adFormat)
        values.put("p_a_f", entry.presentationAdFormat)
        values.put("ts", entry.timestamp)
        return values
    }

    override fun mapCursorRow(cursor: Cursor?): UANData? {
        // Returns null for a null or empty cursor. Otherwise it reads the row the cursor currently
        // points at, so the caller must already have moved it onto a row.
        if (cursor == null || cursor.count < 1) return null
        val failureReasonString = cursor.getString(0)
        val mediation = cursor.getString(1)
        val mediationVersion = cursor.getString(2)
        val adNetwork = cursor.getString(3)
        val adNetworkVersion = cursor.getString(4)
        val description = cursor.getString(5)
        val ahSdkSupportRange = cursor.getString(6)
        // Only a stored 1 reads back as true; 0 or any other integer gives false.
        val isFreshInstall = cursor.getInt(7) == 1
        val isInitDone = cursor.getInt(8) == 1
        val isConfigLoaded = cursor.getInt(9) == 1
        val quantity = cursor.getInt(10)
        val adFormat = cursor.getInt(11)
        val presentationAdFormat = cursor.getInt(12)
        val timestamp = cursor.getLong(13)

        val failureReason = UANFailureReason.fromString(failureReasonString)
        // Text such as "7" reads back as 7, while non-numeric text such as "x" becomes -1.
        val mediationField = mediation.toIntOrNull() ?: -1
        val adNetworkField = adNetwork.toIntOrNull() ?: -1

        // Arguments follow UANData's constructor order, with quantity first and mediation after
        // description, not the column order.
        return UANData(
            quantity,
            failureReason,
            description,
            mediationField,
            mediationVersion,
            adNetworkField,
            adNetworkVersion,
            ahSdkSupportRange,
            isFreshInstall,
            isInitDone,
            isConfigLoaded,
            adFormat,
            presentationAdFormat,
            timestamp
        )
    }
}
