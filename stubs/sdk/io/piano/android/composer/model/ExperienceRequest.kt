// Stand-in for Piano Composer's experience request (the Piano SDK is not served by Maven Central): called members only.
package io.piano.android.composer.model

class ExperienceRequest private constructor(
    val url: String?,
    val contentSection: String?,
    val customVariables: Map<String, String>,
) {
    class Builder {
        private var url: String? = null
        private var contentSection: String? = null
        private val customVariables = LinkedHashMap<String, String>()

        fun url(url: String?) = apply { this.url = url }
        fun contentSection(section: String?) = apply { contentSection = section }
        fun customVariable(key: String, value: String) = apply { customVariables[key] = value }
        fun build() = ExperienceRequest(url, contentSection, customVariables.toMap())
    }
}
