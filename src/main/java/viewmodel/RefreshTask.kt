package viewmodel

import renteza.RentezaViewModel

/**
 * The renteza view model's next ressort index check, posted on its handler (as RessortIndexCallback does).
 */
class RefreshTask(private val model: RentezaViewModel, private val kind: Int) : Runnable {
    override fun run() {
        model.checkRessortIndexUpdates()
    }
}
