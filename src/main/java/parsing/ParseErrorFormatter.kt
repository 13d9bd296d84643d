/*
 * Renders an ErrorLocation as its position plus its quoted message text.
 */
package parsing

import kotlin.jvm.internal.Lambda

object ParseErrorFormatter : Lambda<String>(1), (ErrorLocation) -> String {
    override fun invoke(location: ErrorLocation): String {
        // The message lambda is evaluated here, so its text is built only when formatting.
        return "position ${location.position}: '${location.message.invoke()}'"
    }
}
