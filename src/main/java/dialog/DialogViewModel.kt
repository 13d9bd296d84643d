/*
 * Opens dialogs on whichever activity resumed most recently, tracked through application-wide
 * lifecycle callbacks registered in init and removed in onCleared. showDialog builds the fragment
 * for a DialogType and shows it through that activity's fragment manager. The topics login type is
 * placed in the state flow instead, and reset clears it. The activity is held weakly, so a
 * collected activity makes showDialog return null.
 */
package dialog

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModel
import app.antifraud.AntiFraudDialogFragment
import app.metering.ui.MeteringStartDialog
import articleshare.ArticleShareDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.AppLog
import paywall.PaywallFragment
import java.lang.ref.WeakReference

class DialogViewModel(application: Application) : ViewModel() {
    /**
     * Only the topics login type ever sets current.
     */
    private val mutableState = MutableStateFlow(DialogState())
    val state = mutableState.asStateFlow()

    /**
     * Replaced on every resume; held weakly so the view model does not keep a finished activity
     * alive.
     */
    private var activityRef: WeakReference<Activity>? = null

    private val app = application

    /**
     * Kept so onCleared can unregister the same instance that init registered.
     */
    private lateinit var lifecycleCallbacks: Application.ActivityLifecycleCallbacks

    init {
        val callbacks = object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                AppLog.d("onActivityResumed: ${activity::class.java.simpleName}")
                activityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
            }
        }
        lifecycleCallbacks = callbacks
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    override fun onCleared() {
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        super.onCleared()
    }

    /**
     * Sets current back to null, the value DialogState starts with.
     */
    fun reset() {
        mutableState.update {
            it.copy(current = null)
        }
    }

    /**
     * Returns null when no activity has resumed yet, the last one was collected, it is not an
     * AppCompatActivity, its state is already saved, or the type is published only through state.
     */
    fun showDialog(dialogType: DialogType): AppCompatDialogFragment? {
        activityRef?.get()?.let { activity ->
            if (activity is AppCompatActivity) {
                // Built before the saved-state check, so a dialog may be created and then dropped.
                val dialog: AppCompatDialogFragment? = when (dialogType) {
                    is DialogType.StartMeteringDialog -> MeteringStartDialog(
                        data = dialogType.data
                    )
                    is DialogType.PaywallDialog -> PaywallFragment(
                        activity,
                        dialogType.data
                    )
                    DialogType.AntiFraudDialog -> AntiFraudDialogFragment()
                    is DialogType.ShareDialog -> ArticleShareDialog.newInstance(
                        cmsId = dialogType.articleCmsId,
                        title = dialogType.articleTitle
                    )
                    // Not shown as a fragment here; published through the state instead
                    is DialogType.TopicsLoginRegisterDialog ->{
                        // This update runs even when the state check below returns null, so
                        // observers still receive the type.
                        mutableState.update {
                            it.copy(current = dialogType)
                        }
                        null
                    }
                }
                // show commits a fragment transaction, which the fragment manager rejects once the
                // activity has saved its state, so nothing is shown then.
                if (activity.supportFragmentManager.isStateSaved) return null
                return dialog?.also {
                    // Added with no tag, so it cannot be looked up by tag afterwards.
                    dialog.show(activity.supportFragmentManager, null)
                }
            }
        }
        return null
    }
}
