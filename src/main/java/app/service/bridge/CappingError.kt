/*
 * Maps numeric failure codes from the capping requests to fixed English messages, and wraps one
 * code with a userInfo map. Codes are grouped by tens: 10s hello, 20s ping, 30s stayTuned, 40s
 * bye, 50s event, and 100 to 103 general response problems. Inside a request group the last digit
 * picks the kind of failure. CappingManager passes description() to its OperationFailedListener
 * instances.
 */
package app.service.bridge

import android.annotation.SuppressLint

/**
 * init replaces a null userInfo with a new map. A map passed in is written to in place, so the
 * caller sees the added key.
 */
class CappingError(val code: Int, var userInfo: HashMap<String, Any>? = null) {
    fun description(): String {
        return descriptionFor(this.code)
    }

    companion object {
        /**
         * Codes with no entry get the fallback text. For example, 16 returns the fallback because
         * the hello group stops at 15.
         */
        fun descriptionFor(code: Int): String {
            return descriptions[code] ?: "Invalid server response format"
        }

        /**
         * The map is filled once, when the class is loaded, so it exists before any instance's
         * init reads it. The annotation silences lint's SparseArray suggestion for Int keys.
         */
        @SuppressLint("UseSparseArrays")
        private val descriptions: MutableMap<Int?, String?> = HashMap<Int?, String?>().also {
            it[10] = "Hello request failed"
            it[11] = "Missing user parameter in hello request"
            it[12] = "Missing device parameter in hello request"
            it[13] = "Unable to generate a valid URL for hello request"
            it[14] = "Hello request cancelled"
            it[15] = "Unable to parse response of hello request"

            it[20] = "Ping request failed"
            it[21] = "Missing user parameter in ping request"
            it[22] = "Missing device parameter in ping request"
            it[23] = "Unable to generate a valid URL for ping request"
            it[24] = "Ping request cancelled"
            it[25] = "Unable to parse response of ping request"

            it[30] = "StayTuned request failed"
            it[31] = "Missing user parameter in stayTuned request"
            it[32] = "Missing device parameter in stayTuned request"
            it[33] = "Unable to generate a valid URL for stayTuned request"
            it[34] = "StayTuned request cancelled"
            it[35] = "Unable to parse response of stayTuned request"

            it[40] = "Bye request failed"
            it[41] = "Missing user parameter in bye request"
            it[42] = "Missing device parameter in bye request"
            it[43] = "Unable to generate a valid URL for bye request"
            it[44] = "Bye request cancelled"
            it[45] = "Unable to parse response of bye request"

            it[50] = "Event request failed"
            it[51] = "Missing device parameter in event request"
            it[52] = "Missing user parameter in event request"
            it[53] = "Unable to generate a valid URL for event request"

            it[100] = "Unexpected network response"
            it[101] = "Unexpected HTTP status code"
            it[102] = "Failed to deserialize server response"
            it[103] = "Unexpected empty server response"
        }
    }

    init {
        userInfo = if (userInfo == null) HashMap<String, Any>() else userInfo
        userInfo!!["domain_identifier_key"] = "C"
        // After init this key holds the description text for code.
        userInfo!!["domain_identifier_key"] = description()
    }
}
