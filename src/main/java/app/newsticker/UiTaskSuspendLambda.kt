/*
 * Runs one of eleven coroutine blocks, selected by caseId, on a subject passed in untyped, so one
 * class can serve as the suspend lambda for several screens and view models. Each block casts
 * subject to the single type it expects and then does its work. The work is either one suspend
 * call or the collection of a flow into a handler. Collecting blocks keep their coroutine busy
 * until the flow completes or the scope is cancelled.
 */
package app.newsticker

import app.auth2.AuthViewModel
import app.auth2.OAuthErrorHandler
import app.bookmarks.ui.FlowEmitHandler
import app.flows.TransformedFlow
import app.flows.TransformingCollector
import app.main.LaunchViewModel
import app.offline.OfflineViewModel
import app.tellara.DispatchTask
import onboarding.OnboardingViewModel
import app.sync3.ContentViewModel
import com.prirador.live.ui.author.ui.AuthorPageFragment
import com.prirador.live.ui.newsticker.ui.NewstickerFragment
import com.prirador.live.ui.settings.notifications.ui.NotificationsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import network.auth.AuthHeaderInterceptor
import offer.PaywallViewModel

/**
 * Coroutine blocks of several screens and view models; [caseId] selects the block run on [subject].
 */
class UiTaskSuspendLambda(private val subject: Any, private val caseId: Int) : suspend (CoroutineScope) -> Any? {
    /**
     * caseId is fixed at construction, so an instance always runs the same block; a subject of the
     * wrong type for that case fails its cast with ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (caseId) {
            0 -> {
                val controller = subject as NewstickerController
                // The current active flag is read for load before it is cleared, so only the first
                // run after active was set passes true.
                controller.source.load("newsticker", controller.active, DispatchTask(false, controller, 9))
                if (controller.active) {
                    controller.active = false
                }
                // Schedule the next run in five minutes
                controller.handler.postDelayed(com.onesignal.internal.a_2(controller, 12), 300000L)
                return Unit
            }
            1 -> {
                val activity = subject as NotificationsActivity
                activity.getNavigationHelper().navigationEvents.collect(FlowEmitHandler(activity, 21))
            }
            2 -> {
                val fragment = subject as NewstickerFragment
                // Reading value resolves the Lazy on first access; the cast fails if it yields
                // anything but a LaunchViewModel.
                val viewModel = (fragment.newsTopic as Lazy<*>).value as LaunchViewModel
                viewModel.uiStateFlow.collect(FlowEmitHandler(fragment, 22))
            }
            3 -> {
                val offlineViewModel = subject as OfflineViewModel
                offlineViewModel.offlineHelper.isOfflineHelperRunning().collect(FlowEmitHandler(offlineViewModel, 23))
            }
            4 -> {
                (subject as Flow<*>).collect()
                return Unit
            }
            5 -> {
                val paywallViewModel = subject as PaywallViewModel
                uk.q.p(paywallViewModel.paywallRepository.getPaywallProducts("android"))
                paywallViewModel.loadPaywallProducts()
                return Unit
            }
            6 -> {
                val authViewModel = subject as AuthViewModel
                val authProgressState = authViewModel.authorizationRepository.getAuthProgressState()
                uk.q.j(uk.q.k(TransformedFlow(authProgressState, 27)), OAuthErrorHandler(authViewModel, null))
                return Unit
            }
            7 -> {
                val sessionSource = (subject as AuthHeaderInterceptor).sessionSource
                // The result of sessionSource is returned as is, unlike the blocks here that
                // return Unit.
                return sessionSource.invoke()
            }
            8 -> {
                val contentViewModel = subject as ContentViewModel
                // emit is a suspend call, so this coroutine can wait until networkState accepts
                // the Unit value.
                contentViewModel.networkState.emit(Unit)
                return Unit
            }
            9 -> {
                val fragment = subject as AuthorPageFragment
                val viewModel = (fragment.adaptiveUiHandler as Lazy<*>).value as ContentViewModel
                viewModel.isEnabled.collect(FlowEmitHandler(fragment, 28))
            }
            else -> {
                // The else branch takes every caseId outside 0 to 9, including negative values.
                val onboardingViewModel = subject as OnboardingViewModel
                onboardingViewModel.consentHelper.getConsentChanged()
                    .collect(TransformingCollector(FlowEmitHandler(onboardingViewModel, 29), 28))
                return Unit
            }
        }
    }
}
