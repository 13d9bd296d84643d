/*
 * Fetches the ePaper list from the content repository on a coroutine scope and pushes the results
 * to an attached view one item at a time. render attaches the view and reset detaches it, and the
 * callbacks read the presenter's view when results arrive, so results that come after reset are
 * dropped. A full fetch shows the first 30 items. Once it reaches the last item, it also sends a
 * sorted year list and the German month names for each year. A filtered fetch shows only the items
 * that match the chosen year and month, where "Alle" matches any value.
 */
package epaper

import com.prirador.live.data.models.content.EPaperItemVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.repository.ContentRepository

class AllEditionsPresenterImpl(
    private val contentRepository: ContentRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : AllEditionsPresenter {

    private var view: AllEditionsView? = null
    /**
     * Each fetch cancels the pending launch of its own kind before it starts a new one.
     */
    private var fetchJob: Job? = null
    private var filterJob: Job? = null

    private val maxPreviewCount = 30

    override fun render(view: AllEditionsView) {
        this.view = view
    }

    override fun reset() {
        this.view = null
    }

    /**
     * Takes the second dash-separated part of the publication date, so "04" maps to "April". An
     * unknown part gives an empty string, and a date with no dash throws an
     * IndexOutOfBoundsException.
     */
    private fun monthName(pubDateString: String): String {
        val month = pubDateString.split("-")[1]
        return when (month) {
            "01" -> "Januar"
            "02" -> "Februar"
            "03" -> "März"
            "04" -> "April"
            "05" -> "Mai"
            "06" -> "Juni"
            "07" -> "Juli"
            "08" -> "August"
            "09" -> "September"
            "10" -> "Oktober"
            "11" -> "November"
            "12" -> "Dezember"
            else -> ""
        }
    }

    override fun filterEPapers(selectedYear: String, selectedMonth: String) {
        filterJob?.cancel()
        filterJob = scope.launch {
            contentRepository.fetchEPaperList(FilteredLoadCallback(selectedYear, selectedMonth, this@AllEditionsPresenterImpl))
        }
    }

    override fun fetchEPapers() {
        fetchJob?.cancel()
        fetchJob = scope.launch {
            contentRepository.fetchEPaperList(AllEditionsLoadCallback(this@AllEditionsPresenterImpl))
        }
    }

    private class FilteredLoadCallback(
        private val selectedYear: String,
        private val selectedMonth: String,
        private val presenter: AllEditionsPresenterImpl
    ) : ContentRepository.EPaperListCallback {

        /**
         * Failures are ignored, and the view gets no call.
         */
        override fun onError() {}

        override fun onEPaperListLoaded(ePaperList: Array<EPaperItemVO>) {
            // When both selections are "Alle", every item is shown without filtering.
            if (selectedYear == "Alle" && selectedMonth == "Alle") {
                ePaperList.forEach { presenter.view?.showEPaper(it) }
            } else {
                ePaperList.forEach { ePaperItem ->
                    val year = ePaperItem.publicationDate.split("-").first()
                    // The year is the part before the first dash. A mismatched year skips the
                    // item, like a continue.
                    if (selectedYear != "Alle" && year != selectedYear) {
                        return@forEach
                    }
                    if (selectedMonth == "Alle" || selectedMonth == presenter.monthName(ePaperItem.publicationDate)) {
                        presenter.view?.showEPaper(ePaperItem)
                    }
                }
            }
        }
    }

    private class AllEditionsLoadCallback(private val presenter: AllEditionsPresenterImpl) :
        ContentRepository.EPaperListCallback {

        override fun onError() {}

        override fun onEPaperListLoaded(ePaperList: Array<EPaperItemVO>) {
            // years holds the distinct years as Int so they sort numerically. yearMonthMap keys
            // them by the original string and keeps the months in the order they are first seen.
            val years = mutableListOf<Int>()
            val yearMonthMap = mutableMapOf<String, MutableList<String>>()

            ePaperList.forEachIndexed { index, ePaperItem ->
                val year = ePaperItem.publicationDate.split("-").first()

                if (!years.contains(year.toInt())) {
                    years.add(year.toInt())
                    yearMonthMap[year] = mutableListOf()
                }

                val month = presenter.monthName(ePaperItem.publicationDate)
                if (!(yearMonthMap[year]!!.contains(month))) {
                    yearMonthMap[year]!!.add(month)
                }

                // Only the first maxPreviewCount items, indices 0 to 29, are shown.
                if (index < presenter.maxPreviewCount) {
                    presenter.view?.showEPaper(ePaperItem)
                }

                // The sorted years and the map are sent when the item equals the list's last
                // element. An empty list sends nothing.
                if (ePaperItem == ePaperList.last()) {
                    val yearString = arrayListOf<String>()
                    // Sorts the years in ascending numeric order, then turns them back into
                    // strings for the view.
                    years.sorted().forEach { year ->
                        yearString.add(year.toString())
                    }
                    presenter.view?.showYearMonthMap(yearString, yearMonthMap.toMap())
                }
            }
        }
    }
}
