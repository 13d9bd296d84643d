/*
 * Builds topic navigation arguments from a Bundle. The class loader is set before any values are
 * read.
 */
package app.topic

import android.os.Bundle

import androidx.navigation.NavArgs

public data class TopicFragmentArgs(
    public val topicId: String?,
    public val name: String?,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): TopicFragmentArgs {
            bundle.setClassLoader(TopicFragmentArgs::class.java.classLoader)
            // A missing key gives null, and a key that is present may still hold null.
            return TopicFragmentArgs(
                if (bundle.containsKey("topicId")) bundle.getString("topicId") else null,
                if (bundle.containsKey("name")) bundle.getString("name") else null,
            )
        }
    }
}
