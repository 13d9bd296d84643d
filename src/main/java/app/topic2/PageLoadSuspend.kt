/*
 * Reloads reports: kind 0 starts from page one, and any other kind reloads the view model's
 * current page.
 */
package app.topic2

class PageLoadSuspend(private val kind: Int, private val viewModel: MyNewsViewModel) {
    suspend fun run() {
        when (kind) {
            0 -> viewModel.loadReports(1)
            else -> viewModel.loadReports(viewModel.reportsPage)
        }
    }
}
