/*
 * Builds the account area as Compose content with two destinations, an account overview and a
 * subscriptions screen, both drawn from the same AccountViewModel state. Each screen reports user
 * input as an action or event, and the activity turns it into a view-model call, a navigation
 * step, or an outside browser, mail or dialer launch. The subscriptions destination is only
 * reached from the overview's CancelSubscription action. The user name and subscriptions are
 * requested once when the content first appears.
 */
package com.prirador.live.ui.account

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.account.presentation.AccountAction
import app.account.presentation.AccountEvent
import app.account.presentation.AccountViewModel
import app.dispatch2.AccountScreen
import app.dispatch2.SubscriptionsScreen
import app.theme2.HMGTheme
import app.menu.MenuState
import com.prirador.live.util.extensions.openServiceDialer
import com.prirador.live.util.extensions.openServiceMailClient
import com.prirador.shared.utils.extensions.openExternalBrowser
import util.SettingsUrl
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.PriradorTheme
import theme.isAppDarkTheme
import ui.base.PortraitEdgeToEdgeActivity
import ui.common.compose.Route

class AccountActivity : PortraitEdgeToEdgeActivity(true) {

    /**
     * Koin supplies this view model, and its uiState is the single source both destinations read,
     * so a reload started from either screen updates both.
     */
    private val viewModel: AccountViewModel by viewModel()

    /**
     * Chosen only for cancellations that the event marks as in-app purchases; any other
     * cancellation goes to the manage-subscriptions URL instead.
     */
    private fun openSubscriptionsPage() {
        openExternalBrowser("https://play.google.com/store/account/subscriptions")
    }

    private fun openLoginProfile() {
        openExternalBrowser(SettingsUrl.LOGIN_PROFILE.url)
    }

    private fun openManageSubscriptions() {
        openExternalBrowser(SettingsUrl.MANAGE_SUBSCRIPTIONS.url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PriradorTheme {
                val navController = rememberNavController()
                // Both destinations read uiState.value inside their lambdas, so each emission from
                // the view model recomposes whichever screen is showing with the latest state.
                val uiState = viewModel.uiState.collectAsState()
                // This scope is tied to the composition, so a logout collection still running is
                // cancelled if the content leaves composition before a result arrives.
                val scope = rememberCoroutineScope()

                HMGTheme(
                    menuState = MenuState.PRIRADOR,
                    darkTheme = MaterialTheme.isAppDarkTheme()
                ) {
                    // Account overview and subscriptions screen share one navigation controller.
                    NavHost(
                        navController = navController,
                        startDestination = Route.Account.route,
                    ) {
                        composable(route = Route.Account.route) {
                            AccountScreen(
                                accountState = uiState.value,
                                onAction = { action ->
                                    when (action) {
                                        // Account is the start destination, so back here closes
                                        // the whole activity rather than popping a route.
                                        AccountAction.Back -> finish()
                                        // Nothing is cancelled here; this only opens the
                                        // subscriptions route, where the cancel event picks the
                                        // real target.
                                        AccountAction.CancelSubscription ->
                                            navController.navigate(Route.Subscriptions.route)
                                        // Finishes the activity once the logout has succeeded.
                                        AccountAction.Logout -> scope.launch {
                                            // Every emitted value is checked, so a false leaves
                                            // the activity open and a later true still closes it,
                                            // e.g. false then true finishes on the second value.
                                            viewModel.logout(this@AccountActivity).collect { result ->
                                                if (result) finish()
                                            }
                                        }
                                        // Both actions open the same login profile page, so
                                        // account deletion is not done inside this activity.
                                        AccountAction.ManageAccount,
                                        AccountAction.DeleteAccount -> openLoginProfile()
                                        AccountAction.LoadSubscriptions ->
                                            viewModel.loadSubscriptions(this@AccountActivity)
                                    }
                                },
                            )
                        }
                        composable(route = Route.Subscriptions.route) {
                            SubscriptionsScreen(
                                accountState = uiState.value,
                                onEvent = { event ->
                                    when (event) {
                                        // Pops back to the account route on the shared controller
                                        // instead of finishing the activity.
                                        AccountEvent.BackEvent -> navController.navigateUp()
                                        is AccountEvent.CheckIsInAppPurchaseEvent -> viewModel.checkIsInAppPurchase(event.id)
                                        // Refresh reuses the same load that runs when the content
                                        // first appears.
                                        AccountEvent.Refresh -> viewModel.loadSubscriptions(this@AccountActivity)
                                        is AccountEvent.ContactMailEvent -> openServiceMailClient()
                                        is AccountEvent.ContactPhoneEvent -> openServiceDialer()
                                        is AccountEvent.CancelSubscriptionEvent -> {
                                            // True sends the user to the store's subscription list
                                            // and false to the manage-subscriptions URL.
                                            if (event.isInAppPurchase)
                                                openSubscriptionsPage()
                                            else
                                                openManageSubscriptions()
                                            // The reset runs straight after the browser is
                                            // launched, in both branches, without waiting for the
                                            // user to finish cancelling there.
                                            viewModel.reset()
                                        }
                                    }
                                },
                            )
                        }
                    }
                }

                // These calls sit in an effect keyed on Unit, so they run once when this content
                // enters composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    viewModel.loadUserName()
                    viewModel.loadSubscriptions(this@AccountActivity)
                }
            }
        }
    }

}
