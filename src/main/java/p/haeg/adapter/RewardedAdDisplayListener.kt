package p.haeg.adapter

import android.app.Activity
import android.app.Dialog
import com.mibefen.sdk.engine.AdSdk

/** Told when a rewarded ad shows, in its activity or its dialog (the rewarded time limit calls it). */
interface RewardedAdDisplayListener {
    fun onRewardedAdDisplayedByActivity(activity: Activity, adSdk: AdSdk, adUnitId: String)

    fun onRewardedAdDisplayedByDialog(dialog: Dialog, adSdk: AdSdk, adUnitId: String)
}
