/*
 * Lists the ePaper files saved in the app's files directory and fetches the remote ePaper list,
 * passing both to an attached view. render attaches the view and reset detaches it. The fetch
 * callback reads the view when results arrive, so results that come after reset are dropped.
 * Single cached items are read straight from the repository.
 */
package epaper

import android.content.Context
import com.prirador.live.data.models.content.EPaperItemVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.repository.ContentRepository
import java.io.File

class MyEditionsPresenterImpl(
    private val context: Context,
    private val contentRepository: ContentRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : MyEditionsPresenter {

    private var view: MyEditionsView? = null
    private var fetchJob: Job? = null

    override fun render(view: MyEditionsView) {
        this.view = view
    }

    override fun reset() {
        this.view = null
    }

    override fun getEPaper(ePaperId: String): EPaperItemVO? = contentRepository.readCachedEPaperItem(ePaperId)

    override fun loadLocalEPapers() {
        val storedEPapers = mutableListOf<File>()
        // If filesDir or listFiles returns null, the view still gets an empty list.
        context.filesDir?.listFiles()?.forEach { file ->
            if (file.name.contains("epaper")) {
                // Only names containing "epaper" are kept.
                storedEPapers.add(file)
            }
        }
        view?.showLocalEPapers(storedEPapers)
    }

    override fun fetchEPaperUpdates() {
        // Cancels any pending fetch launch before it starts another.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            contentRepository.fetchEPaperList(UpdateLoadCallback(this@MyEditionsPresenterImpl))
        }
    }

    private class UpdateLoadCallback(private val presenter: MyEditionsPresenterImpl) : ContentRepository.EPaperListCallback {
        /**
         * Failures are ignored, and the view gets no call.
         */
        override fun onError() {}

        override fun onEPaperListLoaded(ePaperList: Array<EPaperItemVO>) {
            presenter.view?.showEPapers(ePaperList)
        }
    }
}
