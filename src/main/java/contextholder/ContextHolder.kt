/*
 * Interface for keeping an Android Context; the getter may return null.
 */
package contextholder

import android.content.Context

interface ContextHolder {

    fun setContext(context: Context)

    fun getContext(): Context?
}
