/*
 * Receives the remote ePaper items and the locally stored ePaper files.
 */
package epaper

import com.prirador.live.data.models.content.EPaperItemVO
import java.io.File

interface MyEditionsView {
    fun showEPapers(ePaperItems: Array<EPaperItemVO>)
    fun showLocalEPapers(fileList: List<File>)
}
