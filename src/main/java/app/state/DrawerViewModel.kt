/*
 * Exposes the navigation drawer's open flag as a read-only state flow that starts closed.
 * setNavDrawerOpened writes the flag through an atomic update that copies the current state.
 */
package app.state

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DrawerViewModel : ViewModel(){

    private val mutableState: MutableStateFlow<DrawerState> = MutableStateFlow(DrawerState())
    val state: StateFlow<DrawerState> = mutableState.asStateFlow()

    fun setNavDrawerOpened(openDrawer : Boolean){
        mutableState.update { it.copy(
            isNavDrawerOpened = openDrawer
        ) }
    }
}
