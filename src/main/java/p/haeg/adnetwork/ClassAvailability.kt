package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

/** Whether the app holds a class, by its name (an ad network's SDK, for one); the class is not loaded. */
object ClassAvailability {

    @JvmStatic
    fun isClassAvailable(className: String): Boolean = AppUtils.isClassAvailable(className)
}
