/*
 * A news ticker state renderer that can also show or hide loading.
 */
package newsticker

import ui.base.StateRenderer

interface NewsTickerView : StateRenderer<NewsTickerPresenter> {

	fun showLoading()

	fun hideLoading()
}
