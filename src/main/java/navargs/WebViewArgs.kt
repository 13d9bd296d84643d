/*
 * Rebuilds the web view screen's arguments from a navigation bundle, in which both the title and
 * the url strings are required.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments class for WebViewFragment (route WEB_VIEW/{title}/{url})
 */
data class WebViewArgs(val title: String, val url: String) : NavArgs {

	companion object {

		@JvmStatic
		fun fromBundle(bundle: Bundle): WebViewArgs {
			bundle.classLoader = WebViewArgs::class.java.classLoader
			// A missing or null string throws instead of falling back to a default, so these
			// arguments are never built without both values.
			val title = bundle.getString("title")
				?: throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
			val url = bundle.getString("url")
				?: throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
			return WebViewArgs(title, url)
		}
	}
}
