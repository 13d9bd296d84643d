/*
 * Function object that marks text by prefixing "(raw) ".
 */
package app.core.util

object RawPrefixer : Function1<String, String> {

    override fun invoke(text: String): String = "(raw) $text"
}
