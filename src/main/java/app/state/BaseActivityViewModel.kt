/*
 * Keeps toast messages in a state flow that observers collect, and forwards activity attach and
 * detach calls to the ActivityHolder. Each show call replaces only its own message field through
 * an atomic copy-update, so the other message is left as it was, and passing null sets that field
 * back to null.
 */
package app.state

import androidx.lifecycle.ViewModel
import ui.base.ActivityHolder
import ui.base.BaseActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BaseActivityViewModel(
    private val baseActivityManager : ActivityHolder
) : ViewModel(){

    private val mutableState: MutableStateFlow<BaseActivityState> = MutableStateFlow(BaseActivityState())
    /**
     * Read-only view of mutableState, so only this class can emit new states.
     */
    val state: StateFlow<BaseActivityState> = mutableState.asStateFlow()

    fun attachActivity(baseActivity: BaseActivity) {
        baseActivityManager.setActivity(baseActivity)
    }

    fun showErrorToast(message : String?){
        mutableState.update { it.copy(
            shouldShowToastErrorMessage = message
        ) }
    }
    fun showInfoToast(message : String?){
        mutableState.update { it.copy(
            shouldShowToastInfoMessage= message
        ) }
    }

    fun detachActivity(baseActivity: BaseActivity) {
        baseActivityManager.clearActivity(baseActivity)
    }


}
