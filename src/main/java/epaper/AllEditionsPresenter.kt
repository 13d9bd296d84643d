/*
 * Loads ePaper editions and filters them by year and month.
 */
package epaper

import ui.base.StateRenderer

interface AllEditionsPresenter : StateRenderer<AllEditionsView> {
    fun fetchEPapers()
    fun filterEPapers(selectedYear: String, selectedMonth: String)
}
