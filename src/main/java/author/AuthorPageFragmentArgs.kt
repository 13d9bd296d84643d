/*
 * Rebuilds the author page's navigation arguments from a Bundle. Both "name" and "id" must be
 * present with non-null string values. A missing key or a null value stops the build with an
 * IllegalArgumentException, so no partial object is returned.
 */
package author

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthorPageFragmentArgs(
  val name: String,
  val id: String,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AuthorPageFragmentArgs {
      // The class loader is set before any key is read, so the bundle uses this class's loader
      // when it unpacks its values.
      bundle.setClassLoader(AuthorPageFragmentArgs::class.java.classLoader)
      val __name : String?
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name")
        // A key that is present but holds null is rejected separately from an absent key, so the
        // two cases give different messages.
        if (__name == null) {
          throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      return AuthorPageFragmentArgs(__name, __id)
    }
  }
}
