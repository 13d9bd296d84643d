package loading

import app.renteza.RentezaListener
import renteza.RentezaState as UiState
import renteza.RentezaViewModel as ScreenModel
import viewmodel.RefreshTask

// Holds one target object and acts in the role selected by [kind].
open class MultiRoleHolder(@JvmField var target: Any?, @JvmField val kind: Int) :
    RentezaListener {

    // Kind 4 is the ressort index listener of the renteza view model. The other roles R8 had merged in
    // (Glide, Kotlin reflection, Firebase Performance, SLF4J, Wire, Play services) are their libraries' own
    // code, which the real libraries serve; the e-paper archive and overview presenters this class also
    // served (epaperlogic) are not in the program, and nothing builds a holder for them.

    override fun onListUpdated(list: List<*>) {
        val model = target as ScreenModel
        val state = model.stateFlow
        // The compare-and-set loop retries until no concurrent update has replaced the value in
        // between, so no write is lost.
        while (true) {
            val value = state.value
            if (state.compareAndSet(
                    value,
                    (value as UiState).copy(shouldFillPagerAdapter = true)
                )
            ) {
                break
            }
        }
        // 300000 ms is five minutes before the refresh task runs.
        model.handler.postDelayed(RefreshTask(model, 0), 300000L)
    }
}
