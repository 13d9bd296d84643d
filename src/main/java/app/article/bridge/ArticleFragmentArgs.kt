/*
 * Reads the article screen's navigation arguments from a Bundle. cmsId is required and non-null,
 * and isGiveaway is optional.
 */
package app.article.bridge

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments class for ArticleFragment
 */
data class ArticleFragmentArgs(val cmsId: String, val isGiveaway: Boolean) : NavArgs {

	companion object {

		@JvmStatic
		fun fromBundle(bundle: Bundle): ArticleFragmentArgs {
			bundle.classLoader = ArticleFragmentArgs::class.java.classLoader

			val cmsId: String
			// Throws IllegalArgumentException both when the cmsId key is absent and when it is
			// present but null.
			if (bundle.containsKey("cmsId")) {
				cmsId = bundle.getString("cmsId")
					?: throw IllegalArgumentException("Argument \"cmsId\" is marked as non-null but was passed a null value.")
			} else throw IllegalArgumentException("Required argument \"cmsId\" is missing and does not have an android:defaultValue")

			// An absent key yields false, which is the same as an explicit false.
			val isGiveaway =
				if (bundle.containsKey("isGiveaway")) bundle.getBoolean("isGiveaway") else false

			return ArticleFragmentArgs(cmsId, isGiveaway)
		}

	}

}
