/*
 * Lists the fully qualified class names of three IronSource activities, building a new list on
 * each call.
 */
package p.haeg.adnetwork

object IronSourceActivities {
    fun getActivityClassNames(): List<String> =
        listOf(
            "com.ironsource.sdk.controller.ControllerActivity",
            "com.ironsource.sdk.controller.OpenUrlActivity",
            "com.ironsource.sdk.controller.InterstitialActivity",
        )
}
