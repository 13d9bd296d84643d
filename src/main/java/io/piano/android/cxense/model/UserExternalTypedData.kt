/*
 * Holds a user identity's type and id, inherited from UserIdentity, together with a list of
 * external typed items serialized under the JSON key "profile".
 */
package io.piano.android.cxense.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class UserExternalTypedData(
    type: String,
    id: String,
    @Json(name = "profile") val items: List<ExternalTypedItem>
) : UserIdentity(type, id) {

    /**
     * equals, hashCode and toString all read both lateinit fields, so calling them before identity
     * and externalItems are assigned throws UninitializedPropertyAccessException; equals against
     * the same instance returns true without reading them.
     */
    class Builder {
        private lateinit var identity: UserIdentity
        private lateinit var externalItems: List<ExternalTypedItem>

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Builder) {
                return false
            }
            if (identity != other.identity) {
                return false
            }
            if (externalItems != other.externalItems) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = externalItems.hashCode() + identity.hashCode() * 31

        override fun toString(): String = "Builder(identity=$identity, externalItems=$externalItems)"
    }

    private companion object {
        private const val MAX_PROFILE_ITEMS = 40
    }
}
