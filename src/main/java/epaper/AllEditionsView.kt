/*
 * Receives single ePaper items and the year list with month names for each year.
 */
package epaper

import com.prirador.live.data.models.content.EPaperItemVO

interface AllEditionsView {
    fun showEPaper(ePaperItem: EPaperItemVO)
    fun showYearMonthMap(years: ArrayList<String>, yearMonthMap: Map<String, List<String>>)
}
