/*
 * Holds a fixed list of six fully qualified activity class names from the
 * com.fyber.inneractive.sdk.activities package.
 */
package p.haeg.adnetwork

internal object InneractiveActivities {

    private val activityClassNames: List<String> = listOf(
        "com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity",
        "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity",
        "com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore",
        "com.fyber.inneractive.sdk.activities.InneractiveBaseActivity",
        "com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity",
        "com.fyber.inneractive.sdk.activities.FyberReportAdActivity"
    )

    /**
     * Returns the same list instance on every call, so all callers share one read-only list.
     */
    fun getActivityClassNames(): List<String> {
        return activityClassNames
    }

}
