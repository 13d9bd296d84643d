package p.haeg.adnetwork

import android.content.Context
import androidx.annotation.StringRes

/**
 * Represents a piece of text in the UI that can either be a resource ID or a literal string.
 */
internal sealed class UiText {

    /**
     * Represents a dynamic string value.
     * @param value The actual string to be displayed.
     */
    data class DynamicString(val value: String) : UiText()

    /**
     * Represents a static string resource.
     * @param stringRes The resource ID for the string (e.g., R.string.my_string).
     */
    data class StringResource(@param:StringRes val stringRes: Int) : UiText()

    /**
     * Resolves the UiText to a final String.
     *
     * @param context The context used to resolve the string resource. This is needed if the UiText is a [StringResource].
     * @return The resolved string.
     */
    fun resolve(context: Context): String {
        /**
         * Only StringResource needs the context. getString throws Resources.NotFoundException for
         * an unknown id.
         */
        return when (this) {
            is DynamicString -> this.value
            is StringResource -> context.getString(this.stringRes)
        }
    }

    /**
     * Checks if the UiText contains a valid, displayable value.
     *
     * @return True if the text is a non-empty [DynamicString] or any [StringResource]; false otherwise.
     */
    fun isValid(): Boolean {
        // Resource ids are not checked for existence. An empty DynamicString is invalid, but a
        // whitespace-only one such as " " counts as valid.
        return when (this) {
            is DynamicString -> this.value.isNotEmpty()
            is StringResource -> true // A resource ID is considered valid as long as it's provided.
        }
    }
}
