/*
 * Exposes the current toolbar state as a StateFlow. Screens push a whole state with setState,
 * click handlers raise one-shot flags through the notify methods, and reset clears those flags
 * once they are handled.
 */
package app.toolbar

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ToolbarViewModel : ViewModel() {
	private val mutableState = MutableStateFlow(ToolbarState())
	val state = mutableState.asStateFlow()

	fun setState(state : ToolbarState) {
		mutableState.update { state }
	}

	/**
	 * Clears only the click flags and keeps every visibility setting, so later collectors do not
	 * see a handled click again.
	 */
	fun reset() {
		mutableState.update {
			it.copy(
				onDeleteClicked = false,
				onBackClicked = false,
				onCloseClicked = false,
				onSettingsClicked = false,
				onSearchClicked = false
			)
		}
	}

	fun notifyBackClicked() {
		mutableState.update { it.copy(onBackClicked = true) }
	}

	fun notifyCloseClicked() {
		mutableState.update { it.copy(onCloseClicked = true) }
	}

	fun notifyDeleteClicked() {
		mutableState.update { it.copy(onDeleteClicked = true) }
	}

	fun notifySearchClicked() {
		mutableState.update { it.copy(onSearchClicked = true) }
	}

	fun notifySettingsClicked() {
		mutableState.update { it.copy(onSettingsClicked = true) }
	}

	fun setShowDelete(isVisible : Boolean) {
		mutableState.update { it.copy(showDelete = isVisible) }
	}

}
