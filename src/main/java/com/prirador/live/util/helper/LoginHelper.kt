/*
 * Signs the user in and out against the gateway and keeps the session data in shared preferences
 * in step with it. gatewayLogin chains three flows: login, then authorize, then the user-property
 * fetch. It turns each failure kind into a login message and emits Success only when all three
 * succeed. logout and receivedUnauthorized clear tokens, account data and caches, and
 * receivedDoiUnconfirmed offers to resend activation before logging out. The init block hands this
 * instance to both repositories, so they hold a reference back to it.
 */
package com.prirador.live.util.helper

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.prirador.live.R
import com.prirador.live.data.models.content.UserPropertyVO
import com.prirador.live.util.controller.BookmarksController
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.controller.SharedPreferencesController
import errors.AuthFailureKind
import errors.AuthFailureWithMessage
import errors.ErrorText
import errors.LoginMessage
import errors.NetworkFailure
import errors.ServerFailure
import errors.ThrowableFailure
import gateway.GatewayApiFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ResponseCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import repository.AntiFraudRepository
import repository.ContentRepository
import repository.LogoutCallback
import repository.MetaRepository
import repository.ResendActivationCallback
import status.Failure
import status.Status
import status.Success
import timber.log.Timber

/**
 * Id of the product that enables the PUR subscription.
 */
private const val RATE = "8380"

/**
 * The LoginHelper manages logging in and logging out as well as the user property, entitlements
 * and the salesforce ID.
 */
class LoginHelper(
    private val context: Context,
    private val metaRepository: MetaRepository,
    contentRepository: ContentRepository,
    private val startupHelper: StartupHelper,
    private val offlineHelper: OfflineHelper,
    private val bookmarksController: BookmarksController,
    private val productsController: ProductsController,
    private val sharedPreferencesController: SharedPreferencesController,
    private val antiFraudRepository: AntiFraudRepository
) {
    /**
     * Runs at construction, so both repositories reference this helper before any of its methods
     * are called.
     */
    init {
        metaRepository.loginHelper = this
        contentRepository.loginHelper = this
    }

    /**
     * Logs the user in at the gateway. On success the user is stored, then the salesforce ID,
     * the bookmarks and the user property are fetched.
     */
    @SuppressLint("HardwareIds")
    fun gatewayLogin(context: Context, email: String, password: String): Flow<Status> = flow {
        // ANDROID_ID is read on each call and sent with the credentials; the SuppressLint
        // annotation covers the lint warning about hardware IDs.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // Try to log in using gateway services
        metaRepository.login(email, password, deviceId).flowOn(Dispatchers.IO).catch {
            Timber.e(it)
            emit(Failure(AuthFailureKind.Unexpected))
        }.collect { status ->
            when (status) {
                is Failure -> when (val failure = status.error) {
                    AuthFailureKind.WrongCredentials ->
                        emit(Failure(LoginMessage.WrongCredentials))

                    is AuthFailureWithMessage ->
                        emit(Failure(ErrorText(failure.message ?: "")))

                    // Timeout and NoNetwork are not told apart; both map to NoConnection.
                    AuthFailureKind.Timeout, AuthFailureKind.NoNetwork ->
                        emit(Failure(LoginMessage.NoConnection))

                    AuthFailureKind.Unexpected ->
                        emit(Failure(LoginMessage.GeneralError))
                }

                is Success -> {
                    // The user name is stored before authorize runs, and isUserLoggedIn checks
                    // only this value. The user therefore counts as logged in even if
                    // authorization fails below.
                    sharedPreferencesController.setUserName(context, email)
                    sharedPreferencesController.setLastKnownUser(
                        context,
                        email
                    )
                    // Sets the same refresh state value that logout sets.
                    startupHelper.setUiModeRefreshState(1)

                    // Login was successful, initializing post login tasks
                    metaRepository.authorize().collect {
                        when (it) {
                            is Failure -> when (val failure = it.error) {
                                NetworkFailure ->
                                    emit(Failure(LoginMessage.NoConnection))

                                ServerFailure ->
                                    emit(Failure(LoginMessage.ServerError))

                                is ThrowableFailure ->
                                    emit(Failure(ErrorText(failure.message)))
                            }

                            is Success -> {
                                // coroutineScope returns only after the launched child finishes,
                                // so the user-property fetch below starts after the OneSignal,
                                // token, salesforce and bookmark steps. An exception in the child
                                // propagates out of this scope.
                                coroutineScope {
                                    launch {
                                        // Update OneSignal for the new user
                                        OneSignalHelper.updateLogin(context)
                                        // fetchToken is switched onto the Main dispatcher, while
                                        // the other steps keep the collecting context.
                                        withContext(Dispatchers.Main) {
                                            antiFraudRepository.fetchToken(context)
                                        }
                                        // collect() with no action only drives these flows. Their
                                        // side effects, such as storing the salesforce ID, happen
                                        // inside their map blocks.
                                        setupSalesforce().collect()
                                        bookmarksController.fetchBookmarks().collect()
                                    }
                                }

                                // Only this fetch decides the final emission. A failed salesforce
                                // or bookmark fetch does not change the outcome, but a failed
                                // property fetch yields GeneralError.
                                getUserProperty().collect { u ->
                                    when (u) {
                                        is Failure -> emit(Failure(LoginMessage.GeneralError))
                                        is Success -> {
                                            val stage = sharedPreferencesController.getStage(context)
                                            Timber.d("Gateway authorization successful -> logged in @${stage.gatewayUrl}")
                                            emit(Success(Unit))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whether the user is logged in or not.
     */
    fun isUserLoggedIn(context: Context): Boolean {
        // Depends only on a stored user name being non-null; tokens and access level are not
        // checked.
        return sharedPreferencesController.getUserName(context) != null
    }

    /**
     * Logs the user out by invalidating the access token and removing the user name from local
     * storage.
     */
    fun logout(context: Context) {
        // Both callbacks do nothing, so the server's answer to logout is ignored and the local
        // state below is cleared regardless.
        val logoutCallback: LogoutCallback = object : LogoutCallback {
            override fun onResponse() {}
            override fun onError(errorCode: Int, accountId: String) {}
        }
        // The headers are read before the stored tokens are nulled further down. If create returns
        // null, no request is sent, and the local cleanup still runs.
        metaRepository.gateway.getGatewayHeaders().apply {
            GatewayApiFactory.create(this, null)?.logout()?.enqueue(
                ResponseCallback(logoutCallback, 19)
            )
        }
        startupHelper.setUiModeRefreshState(1)
        offlineHelper.endOfflineMode()
        bookmarksController.clearBookmarkCache()
        // Remove current authentication data
        OneSignalHelper.updateLogin(context)
        sharedPreferencesController.setPurWebPurchase(context, false)
        sharedPreferencesController.setUserName(context, null)
        // Access level NONE
        sharedPreferencesController.setAccessLevel(context, 0)
        sharedPreferencesController.setAccountId(context, null)
        sharedPreferencesController.setAccessToken(context, null)
        sharedPreferencesController.setRefreshToken(context, null)
        // Resets the swipe-ad flag to the user's ad consent instead of a fixed value.
        sharedPreferencesController.setShowSwipeAd(
            context,
            sharedPreferencesController.getConsentAdsAccepted(context)
        )
        // The salesforce ID is cleared first, so the registration that follows runs without an ID.
        sharedPreferencesController.setSalesforceId(context, null)
        SalesforceHelper.registerSalesforceUser(context)
    }

    /**
     * This is called with the response code of an API call. On an unauthorized (401) error code a
     * logged in user is logged out.
     */
    fun receivedUnauthorized(responseCode: Int): Boolean {
        // Returns true for any 401, even with no stored user; logout runs only if a user name is
        // present. Example: 401 with no user gives true and no logout, while 403 gives false.
        if (responseCode == 401) {
            if (isUserLoggedIn(context)) logout(context)
            return true
        }
        return false
    }

    /**
     * Side effects happen inside map and the status passes through unchanged. If any product id
     * equals RATE, the PUR purchase flag and subscription are switched on. No match does not
     * switch them off; only logout resets the preference flag.
     */
    private fun getUserProperty(): Flow<Status> =
        metaRepository.fetchUserProperty().map { status ->
            if (status is Success) {
                val property = status.data as UserPropertyVO
                if (property.products.any { it.id == RATE }) {
                    sharedPreferencesController.setPurWebPurchase(context, true)
                    productsController.setPurSubscriptionEnabled(true)
                }
                // The giveaway article IDs are written on every successful fetch, whether or not a
                // PUR product was found.
                sharedPreferencesController.setGiveawayArticleCmsIds(context, property.sharedArticlesCmsIds.toList())
            }
            status
        }

    /**
     * Fetches the salesforce ID and registers the salesforce user with it.
     */
    private fun setupSalesforce(): Flow<Status> =
        metaRepository.fetchSalesforceId().map { status ->
            if (status is Success) {
                Timber.d("SalesforceId was successfully fetched.")
                // The ID is stored before registration, so registerSalesforceUser runs after the
                // new value is set.
                sharedPreferencesController.setSalesforceId(context, status.data as String)
                SalesforceHelper.registerSalesforceUser(context)
            } else if (status is Failure) {
                Timber.e("Failed to fetch SalesforceId")
            }
            status
        }

    /**
     * Asks the gateway to resend the activation e-mail for the given account.
     */
    private fun resendActivationEmail(accountId: String, resendActivationCallback: ResendActivationCallback) {
        // Builds a body of the form {"account-id": "<accountId>"} and sends it as UTF-8 JSON.
        val postParam = JSONObject()
        postParam.put("account-id", accountId)
        val requestBody: RequestBody = postParam.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // The request is built from whatever gateway headers exist when this runs; the outcome
        // goes to the given callback.
        GatewayApiFactory.create(metaRepository.gateway.getGatewayHeaders(), null)!!.resendActivation(requestBody)
            .enqueue(ResponseCallback(resendActivationCallback, 20))
    }

    /**
     * When receiving an unconfirmed double opt-in (DOI) from gateway, the user is notified about it.
     */
    fun receivedDoiUnconfirmed(context: Context, accountId: String) {
        DialogHelper(
            activity = context,
            headRes = R.string.login_fail_title,
            bodyRes = R.string.alert_doi_unconfirmed,
            posRes = R.string.email_address_unverified_action,
            negRes = R.string.ok,
            listener = {
                val callback = object : ResendActivationCallback {
                    // Each outcome of the resend request opens a second dialog with a single OK
                    // button.
                    override fun onError() {
                        DialogHelper(
                            activity = context,
                            headRes = R.string.login_fail_title,
                            bodyRes = R.string.activation_fail,
                            posRes = R.string.ok,
                            negRes = null
                        ).createAndShowDialog()
                    }

                    override fun onResponse() {
                        DialogHelper(
                            activity = context,
                            headRes = R.string.login_fail_title,
                            bodyRes = R.string.activation_sent,
                            posRes = R.string.ok,
                            negRes = null
                        ).createAndShowDialog()
                    }
                }
                resendActivationEmail(accountId, callback)
            }
        ).createAndShowDialog()
        // Called right after the dialog is shown, not from its listener. The local session is
        // cleared whether or not the user asks for a resend, and a later resend uses the headers
        // present at that time.
        logout(context)
    }
}
