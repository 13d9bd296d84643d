/*
 * Keeps lists of bytedance openadsdk activity class names and combines them per format. The
 * rewarded and interstitial lists each add the shared full-screen and landing-page activities.
 * isSupportedImageMode accepts three image mode values, and only when the SDK's TTAdConstant class
 * is present.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

object TikTokActivityNames {

    private val TIKTOK_ACTIVITIES = listOf(
        "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.single.TTFullScreenExpressVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.TTAdActivity",
        "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
        "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
        "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
        "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity"
    )

    private val INTERSTITIAL_ACTIVITIES = listOf(
        "com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity",
        "com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity"
    )

    private val REWARD_ACTIVITIES = listOf(
        "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity"
    )

    /**
     * Returns false whenever TTAdConstant is missing, whatever the mode; otherwise only 5, 15 and
     * 50 pass.
     */
    fun isSupportedImageMode(imageMode: Int): Boolean {
        return AppUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTAdConstant") &&
                (imageMode == 5 ||
                        imageMode == 15 ||
                        imageMode == 50)
    }

    /**
     * These getters build a new list on each access, with the format-specific names first and the
     * shared names after.
     */
    val rewardActivities: List<String> get() = REWARD_ACTIVITIES + TIKTOK_ACTIVITIES
    val interstitialActivities: List<String> get() = INTERSTITIAL_ACTIVITIES + TIKTOK_ACTIVITIES
}
