package epaper

import ui.base.StateRenderer
import com.prirador.live.data.models.content.EPaperItemVO

interface MyEditionsPresenter : StateRenderer<MyEditionsView> {
    /**
     * Results reach the view through showEPapers as one array.
     */
    fun fetchEPaperUpdates()
    /* Reads all ePaper files from the app's files directory */
    fun loadLocalEPapers()
    fun getEPaper(ePaperId: String) : EPaperItemVO?
}
