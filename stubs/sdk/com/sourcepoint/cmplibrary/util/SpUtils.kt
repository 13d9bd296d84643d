// Stand-in for the Sourcepoint CMP library (not served by the registry): forgets the stored choice.
package com.sourcepoint.cmplibrary.util

import android.content.Context
import com.sourcepoint.cmplibrary.SpUtilsStore

object SpUtils {
    @JvmStatic
    fun clearAllData(context: Context) {
        context.getSharedPreferences(SpUtilsStore.NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
