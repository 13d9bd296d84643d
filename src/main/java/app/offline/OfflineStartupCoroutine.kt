/*
 * Runs two startup sequences as suspend functions, working on the view model passed in through
 * with, so the class holds no state of its own. The offline path initializes the helper and then
 * starts a download whose callback reports completion. The consent path either streams SourcePoint
 * properties into a collector or checks consent on the main thread.
 */
package app.offline

import android.app.Activity
import androidx.activity.ComponentActivity
import app.consent.ConsentViewModel
import app.consent.SourcePointCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class OfflineStartupCoroutine {

    suspend fun startOffline(
        activity: ComponentActivity,
        offlineViewModel: OfflineViewModel,
        downloadFlag: Boolean
    ) {
        with(offlineViewModel) {
            // The helper receives the activity here, before startDownload is called in the next
            // step.
            offlineHelper.initOfflineHelper(activity)

            // downloadFlag is passed through unchanged, and the callback hands the same activity
            // to onDownloadFinished.
            offlineHelper.startDownload(downloadFlag) {
                onDownloadFinished(activity)
            }
        }
    }

    suspend fun startConsent(
        activity: Activity,
        consentViewModel: ConsentViewModel,
        isConsentManagerAvailable: Boolean
    ) {
        with(consentViewModel) {
            if (isConsentManagerAvailable) {
                // Collect data from SourcePoint-Library
                state.update {
                    // The running flag is set before collect, because collect suspends until the
                    // properties flow completes.
                    it.copy(isConsentProcessRunning = true)
                }
                consentRepository.sourcePointProperties
                    .collect(
                        SourcePointCollector(
                            consentViewModel,
                            activity
                        )
                    )

            } else {
                // Start checking consent.
                withContext(Dispatchers.Main) {
                    // Only this branch switches to Dispatchers.Main; the SourcePoint branch
                    // collects on the caller's dispatcher.
                    checkConsent(activity)
                }
            }
        }
    }
}
