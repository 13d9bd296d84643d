/*
 * Keeps the calendar screen's year and month spinners in step. axis 0 handles the year spinner and
 * any other value the month spinner, and both read activity.yearMonthMap.
 */
package app.epaper2

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.prirador.live.R
import com.prirador.live.ui.epaper.ui.EPaperCalendarActivity

class EPaperCalendarSpinnerListener(
    private val activity: EPaperCalendarActivity,
    private val axis: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (axis) {
            0 -> { // Year Spinner
                // Choosing a year rebuilds the month spinner's adapter from that year's months.
                // The !! throws if the year has no entry in yearMonthMap.
                val list: List<String> = activity.yearMonthMap[activity.years[position]]!!
                val arrayAdapter = ArrayAdapter(activity, R.layout.spinner_item, list)
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
                (activity.binding.monthSpinner as Spinner).adapter = arrayAdapter
                // The month branch reads selectedYear to map a position to a month, so the month
                // positions always refer to the list built here.
                activity.selectedYear = activity.years[position]
            }
            else -> { // Month Spinner
                val monthList = activity.yearMonthMap[activity.selectedYear]!!
                // The month position indexes the selected year's list, e.g. position 2 picks that
                // year's third month string.
                activity.selectedMonth = monthList[position]
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }
}
