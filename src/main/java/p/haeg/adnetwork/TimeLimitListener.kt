package p.haeg.adnetwork

import android.app.Activity
import java.lang.ref.WeakReference

/** What [ForceCloseTimer] tells its feature when it looks for the ad's activity to close. */
interface TimeLimitListener {
    fun onActivityNotFound()

    fun onActivityMismatch(mainInfo: String, extractedActivityClassName: String)

    fun onActivityExtracted(activity: WeakReference<Activity?>)
}
