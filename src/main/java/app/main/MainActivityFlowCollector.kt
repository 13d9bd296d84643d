/*
 * Suspends while it collects one flow, chosen by the index fixed at construction, and hands each
 * emission to a collector object built around the activity. Most branches take a state or event
 * flow from a view model or store held by the activity. Some wrap it in FlowTransformer and then
 * in w with an ErrorLoggingLambda before collecting into a MainEventCollector, whose own index
 * picks the handling. That collector index often differs from the branch index, so the mapping
 * must be read branch by branch. Index 0 feeds version info to RemoteConfig, 12 feeds a
 * PurchaseResultCollector, and every other index hands its flow to q.j.
 */
package app.main

import app.bookmarks.FlowTransformer
import app.dialogs.DialogViewModel
import app.paywall.ActivityStateLambda
import app.paywall.ErrorLoggingLambda
import app.paywall.PaywallViewModel
import app.purchase.PurchaseViewModel
import app.renteza.RentezaViewModel
import app.state.ArticleViewModel
import com.prirador.live.MainActivity
import com.prirador.shared.domain.repository.MetaRepository
import podcast.ui.SearchViewModel
import flow.q
import flow.w

// Each index observes one of the flows the main activity reacts to.
class MainActivityFlowCollector(val activity: MainActivity, val index: Int) {
    /**
     * The call ends only when the chosen collect or q.j returns or throws; no branch yields a
     * value.
     */
    suspend fun collect() {
        when (this.index) {
            0 -> {
                // The data stage is read once, so the version-info flow is built for the stage
                // current at this moment and is not rebuilt if it changes later.
                val dataStage = this.activity.audioStore.value.dataStage
                val metaRepository: MetaRepository = this.activity.ePaperStore.value
                val versionInfo = metaRepository.getVersionInfo(dataStage)
                val collector = RemoteConfig(this.activity)
                versionInfo.collect(collector)
            }

            1 -> {
                val activity = this.activity
                val startupController: DialogViewModel = activity.startupController.value
                val uiStateFlow = startupController.uiStateFlow
                // Here the collector index matches the branch index, but later branches shift it:
                // branch 4 uses 0 and branch 5 uses 4.
                val collector = MainEventCollector(activity, 1)
                uiStateFlow.collect(collector)
            }

            2 -> {
                val activity = this.activity
                val searchViewModelValue: SearchViewModel = activity.searchViewModel.value
                val state = searchViewModelValue.state
                val collector = MainEventCollector(activity, 2)
                state.collect(collector)
            }

            3 -> {
                val activity = this.activity
                // Branches 3, 10 and 13 all observe this same consent state. Each uses a different
                // FlowTransformer variant (15, 17, 18), different error handler arguments and a
                // different MainEventCollector index, so each running collector handles an
                // emission in its own way.
                val state = activity.consentManager.state
                val filterNotNull = q.k(FlowTransformer(state, 15))
                // The first ErrorLoggingLambda argument is 3 in every branch. The second one
                // changes per branch: 4 here, then 3, 5, 6, 7 and 8.
                val errorHandler = ErrorLoggingLambda(3, 4, null)
                val flowOperator = w(filterNotNull, errorHandler)
                val collector = MainEventCollector(activity, 3)
                flowOperator.collect(collector)
            }

            4 -> {
                val activity = this.activity
                val mainViewModelValue: ArticleViewModel = activity.mainViewModel.value
                val uiStateFlow = mainViewModelValue.uiStateFlow
                val filterNotNull = q.k(FlowTransformer(uiStateFlow, 14))
                val errorHandler = ErrorLoggingLambda(3, 3, null)
                val flowOperator = w(filterNotNull, errorHandler)
                // Collector index 0 is used here although this is branch 4.
                val collector = MainEventCollector(activity, 0)
                flowOperator.collect(collector)
            }

            5 -> {
                val activity = this.activity
                val settingsStore = activity.settingsStore
                val stateFlow = settingsStore.state
                val collector = MainEventCollector(activity, 4)
                stateFlow.collect(collector)
            }

            6 -> {
                val activity = this.activity
                val stateFlow = activity.eventViewModel.events
                val collector = MainEventCollector(activity, 5)
                stateFlow.collect(collector)
            }

            7 -> {
                val activity = this.activity
                val purchaseController: PurchaseViewModel = activity.purchaseController.value
                // This branch collects the billing-ready flow directly, with no transformer or
                // error handler in front of it.
                val stateFlow = purchaseController.billingReadyFlow
                val collector = MainEventCollector(activity, 6)
                stateFlow.collect(collector)
            }

            8 -> {
                val activity = this.activity
                val topStoriesViewModel: RentezaViewModel = activity.topStoriesViewModel.value
                val stateFlow = topStoriesViewModel.stateFlow
                // The same wrapping as branches 3 and 4, using variant 16 on the top-stories
                // state.
                val filterNotNull = q.k(FlowTransformer(stateFlow, 16))
                val errorHandler = ErrorLoggingLambda(3, 5, null)
                val flowOperator = w(filterNotNull, errorHandler)
                val collector = MainEventCollector(activity, 7)
                flowOperator.collect(collector)
            }

            9 -> {
                val activity = this.activity
                val stateFlow = activity.screenViewModel.screenState
                val collector = MainEventCollector(activity, 8)
                stateFlow.collect(collector)
            }

            10 -> {
                val activity = this.activity
                val state = activity.consentManager.state
                val filterNotNull = q.k(FlowTransformer(state, 17))
                val errorHandler = ErrorLoggingLambda(3, 6, null)
                val flowOperator = w(filterNotNull, errorHandler)
                val collector = MainEventCollector(activity, 9)
                flowOperator.collect(collector)
            }

            11 -> {
                val activity = this.activity
                val stateFlow = activity.playerViewModel.state
                val collector = MainEventCollector(activity, 10)
                stateFlow.collect(collector)
            }

            12 -> {
                val activity = this.activity
                val deepLinkController: PaywallViewModel = activity.deepLinkController.value
                val uiStateFlow = deepLinkController.uiStateFlow
                // The paywall UI state goes to PurchaseResultCollector, the only branch besides 0
                // that does not use MainEventCollector.
                val collector = PurchaseResultCollector(activity)
                uiStateFlow.collect(collector)
            }

            13 -> {
                val activity = this.activity
                val state = activity.consentManager.state
                val transformed = FlowTransformer(state, 18)
                val errorHandler = ErrorLoggingLambda(3, 7, null)
                // Unlike branches 3 and 10, this consent flow goes to w without first passing
                // through q.k.
                val flowOperator = w(transformed, errorHandler)
                val collector = MainEventCollector(activity, 11)
                flowOperator.collect(collector)
            }

            else -> {
                // Reached by any index outside 0 to 13, negative ones included. Here the wrapped
                // main-page flow and an ActivityStateLambda go to q.j instead of a collect call,
                // and collect returns as soon as q.j does.
                val activity = this.activity
                val mainPageForSession = activity.sessionViewModel.mainPageForSession
                val filterNotNull = q.k(FlowTransformer(mainPageForSession, 19))
                val errorHandler = ErrorLoggingLambda(3, 8, null)
                val flowOperator = w(filterNotNull, errorHandler)
                val action = ActivityStateLambda(activity, null, 2)
                q.j(flowOperator, action)
                return
            }
        }
    }
}
