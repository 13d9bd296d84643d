package piano.event

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

/**
 * Instances come only from Builder.build, since the constructor is private.
 */
@Suppress("LongParameterList", "FunctionParameterNaming")
class EventMetadata private constructor(
    val isDebug: Boolean,
    val customVariables: Map<String, List<String>?>,
    val url: String?,
    val referer: String?,
    val tags: List<String>,
    val keywords: List<String>,
    val zone: String?,
    val title: String?,
    val description: String?,
    val contentId: String?,
    val contentType: String?,
    val contentCreated: String?,
    val contentAuthor: String?,
    val contentSection: String?,
    val contentIsNative: Boolean?,
    val customParameters: CustomParameters?,
    val edgeResult: EdgeResult?
) {

    /**
     * A Builder class for [EventMetadata] objects.
     */
    @Suppress("TooManyFunctions")
    data class Builder @JvmOverloads constructor(
        private var debug: Boolean = false,
        private var customVariables: MutableMap<String, List<String>?> = mutableMapOf(),
        private var url: String? = null,
        private var referer: String? = null,
        private var tags: MutableList<String> = mutableListOf(),
        private var keywords: MutableList<String> = mutableListOf(),
        private var zone: String? = null,
        private var title: String? = null,
        private var description: String? = null,
        private var contentId: String? = null,
        private var contentType: String? = null,
        private var contentCreated: String? = null,
        private var contentAuthor: String? = null,
        private var contentSection: String? = null,
        private var contentIsNative: Boolean? = null,
        private var customParameters: CustomParameters? = null,
        private var edgeResult: EdgeResult? = null
    ) {
        /**
         * Add a value to a custom variable, keeping its existing values; a null value clears the variable.
         *
         * @param key   key
         * @param value value
         * @return [EventMetadata.Builder] instance
         */
        fun addCustomVariable(key: String, value: String?): Builder {
            // A null value stores a null entry rather than removing the key. For example, adding
            // "x" then "y" under "a" gives ["x", "y"], and adding null afterwards leaves "a"
            // mapped to null.
            customVariables[key] = if (value == null) null else {
                // Values are appended to a copy, so a list stored earlier is never changed in
                // place.
                val values: MutableList<String> = customVariables[key]?.toMutableList()
                    ?: mutableListOf()
                values.add(value)
                values
            }
            // Each builder method returns the same builder so calls can be chained.
            return this
        }

        /**
         * Sets url that best describes the content being produced.
         *
         * @param url url that best describes the content being produced
         * @return [EventMetadata.Builder] instance
         */
        fun setUrl(url: String): Builder {
            this.url = url
            return this
        }

        /**
         * Add tag.
         *
         * @param tag тег
         * @return [EventMetadata.Builder] instance
         */
        fun addTag(tag: String): Builder {
            // Tags keep insertion order, and duplicates are not removed.
            tags.add(tag)
            return this
        }

        /**
         * Create [EventMetadata] instance from a [EventMetadata.Builder].
         *
         * @return [EventMetadata] instance of newly created [EventMetadata.Builder]
         */
        fun build(): EventMetadata =
            EventMetadata(
                debug,
                Collections.unmodifiableMap(customVariables.toMap()),
                url,
                referer,
                Collections.unmodifiableList(tags.toList()),
                Collections.unmodifiableList(keywords.toList()),
                zone,
                title,
                description,
                contentId,
                contentType,
                contentCreated,
                contentAuthor,
                contentSection,
                contentIsNative,
                customParameters,
                edgeResult
            )
    }

    companion object {
        private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
    }
}
