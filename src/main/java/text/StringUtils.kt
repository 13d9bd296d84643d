package text

/** String helpers of the ad-quality SDK. */
object StringUtils {
    /** The placeholder of a template (the CDN's wrapper script) where its config goes. */
    private const val PLACEHOLDER = "{{config}}"

    /** The template with [value] in place of its placeholder. */
    @JvmStatic
    fun fillTemplate(template: String, value: String): String = template.replace(PLACEHOLDER, value)
}
