/*
 * Connects to the Play Billing client, checks which subscriptions the device owns, starts purchase
 * flows and turns their outcomes into stored purchase data and access levels. initBillingClient
 * connects, retrying after disconnects, and once setup succeeds runs checkPurchaseState. That step
 * validates the first owned subscription at the gateway or clears stored premium data, then runs
 * the backend account check in checkForWebPurchase. Purchase flows are launched from details
 * fetched by productDetails; their results arrive in onPurchasesUpdated, pass through
 * validatePurchase and are published on onBillingFlowResult. All queries share the single nullable
 * billingClient and return early or report an error while it is null or not ready, so
 * initBillingClient must run first.
 */
package com.prirador.live.util.controller

import billing2.BillingFailure
import billing2.BillingResponseStatus
import billing2.ClientError
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.prirador.live.data.models.meta.InAppOffer
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.auth.IsAuthorizedError
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.PaywallRepository
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AccessLevel2
import timber.log.Timber
import util.ProductIds

/**
 * Registers itself as the billing client's purchase listener, so every purchase flow started by
 * either launch method reports back through onPurchasesUpdated. Gateway validation and result
 * emission run on the injected scope.
 */
class PurchaseController(
    private val context: Context,
    private val paywallRepository: PaywallRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val productsController: ProductsController,
    private val preferencesDataSource: PreferencesDataSource,
    private val scope: CoroutineScope,
) : PurchasesUpdatedListener {

    // region members

    private var billingClient: BillingClient? = null
    /**
     * Counts scheduled reconnect attempts. With MAX_RETRY 5, failures seen at counts 0 through 4
     * each schedule one retry and any later failure schedules none, since nothing in this class
     * lowers it.
     */
    private var retryCounter = 0

    /**
     * Has no replay or buffer, so a result emitted while nothing collects onBillingFlowResult is
     * dropped.
     */
    private val _onBillingFlowResult = MutableSharedFlow<BillingFlowResult>()

    /**
     * Receives Success, Canceled or Error for each handled purchase update, and Error when a
     * launch cannot start.
     */
    val onBillingFlowResult: SharedFlow<BillingFlowResult> = _onBillingFlowResult.asSharedFlow()

    /**
     * Becomes true after a successful setup, or when initBillingClient finds an existing client.
     * It is set back to false only when setup fails.
     */
    private val _isBillingClientInitialized = MutableStateFlow(false)

    val isBillingClientInitialized: StateFlow<Boolean> = _isBillingClientInitialized.asStateFlow()

    /**
     * Starts true and is set to false by fetchPurchaseInformation after the first successful
     * validation while no user is logged in.
     */
    private var sessionStart = true

    // region public

    fun initBillingClient(onInitCallback: OnInitCallback) {
        // A call while a client exists does not reconnect. It only marks the client initialized,
        // without checking that it is ready.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build().apply {
                val listener = object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // Code 0 is the success path. Any other code is handled like a disconnect,
                        // so the retry logic applies.
                        if (billingResult.responseCode == 0) {
                            _isBillingClientInitialized.update { true }

                            // Runs only after a successful setup, so the purchase queries in
                            // checkPurchaseState see a ready client.
                            checkPurchaseState(onInitCallback)
                        } else {
                            _isBillingClientInitialized.update { false }
                            onBillingServiceDisconnected()
                        }
                    }
                    override fun onBillingServiceDisconnected() {
                        // Clearing the field lets the delayed initBillingClient call build a new
                        // client instead of taking the else branch.
                        billingClient = null
                        if (retryCounter < MAX_RETRY) {
                            // The retry is posted to the main looper after DELAY_CONNECTION_RETRY,
                            // 5000 ms, and reuses the same callback. onNotAuthorized can therefore
                            // still fire from a later successful attempt.
                            Handler(Looper.getMainLooper()).postDelayed({
                                initBillingClient(onInitCallback)
                            }, DELAY_CONNECTION_RETRY)
                            retryCounter++
                        }
                    }
                }
                // An already connected client reports success at once, which runs
                // checkPurchaseState again; without a Play Store the setup fails into the retry path.
                startConnection(listener)
            }
        } else {
            _isBillingClientInitialized.update { true }
        }
    }

    /**
     * Starts the client and emits Success whenever it becomes initialized; an unconfirmed account
     * found by the backend check is emitted as ClientError.Unconfirmed.
     */
    fun initBillingClient(): Flow<Resource<Unit, ClientError>> = channelFlow {
        // Each unconfirmed result from the backend check sends one error. trySend is used because
        // the callback is not a suspending context.
        initBillingClient(object : OnInitCallback {
            override fun onNotAuthorized() {
                trySend(Resource.Error(ClientError.Unconfirmed))
            }
        })
        // A StateFlow skips repeated equal values, so Success is sent each time the flag turns
        // from false to true, not on every update. The collection never ends, so the returned flow
        // stays open until its collector cancels.
        isBillingClientInitialized.filter { it }.collect { send(Resource.Success(Unit)) }
    }

    // region handler

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A success code with a null purchase list falls to the else branch and is reported as
        // Error, not Canceled.
        if (billingResult.responseCode == 0 && purchases != null) {
            // Each purchase is validated separately, so one update with several purchases can emit
            // several results. A purchase holding neither known product emits nothing.
            for (item in purchases) {
                // The premium id is checked first, so a purchase listing both products is handled
                // only as premium.
                if (item.products.contains("com.prirador.liveapp.monthly2020")) {
                    // A) User bought the premium subscription
                    validatePurchase(
                        item.purchaseToken,
                        "com.prirador.liveapp.monthly2020",
                        onResponse = {
                            updatePurchaseData(item)
                            emitOnPurchasesUpdated(BillingFlowResult.Success(item))
                        },
                        onError = {
                            emitOnPurchasesUpdated(BillingFlowResult.Error)
                        }
                    )
                } else if (item.products.contains("com.prirador.liveapp.pur_abo")) {
                    // B) User bought the PUR subscription
                    validatePurchase(
                        item.purchaseToken,
                        "com.prirador.liveapp.pur_abo",
                        onResponse = {
                            updatePurchaseData(item)
                            emitOnPurchasesUpdated(BillingFlowResult.Success(item))
                        },
                        onError = {
                            emitOnPurchasesUpdated(BillingFlowResult.Error)
                        }
                    )
                }
            }
        } else {
            // Code 1 is reported as Canceled. Every other non-success code, and a success without
            // purchases, is reported as Error.
            if (billingResult.responseCode == 1) {
                emitOnPurchasesUpdated(BillingFlowResult.Canceled)
            } else {
                Timber.e("Unknown error while subscription process!")
                emitOnPurchasesUpdated(BillingFlowResult.Error)
            }
        }
    }

    // region billing

    /*
    Queries the Play Store product details of the given subscription product
     */
    private fun productDetails(product: ProductIds) = callbackFlow {
        // Uses the sku of the given entry. The query always asks for the subscription product
        // type.
        val productId = product.sku
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        // Each branch sends exactly one value and closes, so a collector receives a single result
        // and the flow completes.
        val onProductDetailsResponse = { billingResult: BillingResult, list: List<ProductDetails> ->
            if (billingResult.responseCode == 0) {
                if (list.isEmpty()) {
                    trySend(Resource.Error(BillingFailure.EmptyList))
                    close()
                } else {
                    trySend(Resource.Success(list))
                    close()
                }
            } else {
                trySend(Resource.Error(BillingFailure.GeneralError(billingResult.responseCode)))
                close()
            }
        }

        // Reads the field once so the null check and the query use the same client.
        val client = billingClient
        if (client != null) {
            // A client that exists but is not connected answers through the same callback with an
            // empty list, so the collector sees an error carrying that result's code.
            client.queryProductDetailsAsync(params) { billingResult, result ->
                onProductDetailsResponse(billingResult, result.productDetailsList)
            }
        } else {
            trySend(Resource.Error(BillingFailure.BillingClientNotInitialized))
            close()
        }

        // Keeps the callbackFlow open until one of the branches above closes it. Without it the
        // builder would finish before the asynchronous callback answers.
        awaitClose()
    }
        .flowOn(Dispatchers.IO)
        .catch {
            // An exception from the upstream flow becomes one GeneralError value with a fixed code
            // instead of failing the collector.
            Timber.e("queryProductDetailsAsync failed,", it)
            emit(Resource.Error(BillingFailure.GeneralError(6)))
        }

    /**
     * Called after a successful setup, so both guards normally pass. If either fails, the method
     * returns before checkForWebPurchase, so the backend check is skipped too.
     */
    private fun checkPurchaseState(onInitCallback: OnInitCallback) {
        if (billingClient == null) return
        if (!billingClient?.isReady!!) {
            Timber.w("BillingClient was not ready in checkPurchaseState()")
            return
        }


        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient?.queryPurchasesAsync(params) { billingResult: BillingResult, list: List<Purchase> ->
            when (billingResult.responseCode) {
                0 -> {
                    // Keeps purchases that hold at least one of the four accepted ids, the PUR id
                    // included, and are not pending.
                    val purchases = list.mapNotNull { purchase ->
                        val isValidSubscription = purchase.products
                            .mapNotNull { subscription ->
                                subscription.takeIf {
                                    subscription == "com.prirador.liveapp.monthly2020"
                                            || subscription == "com.prirador.liveapp.monthly"
                                            || subscription == "prirador_month_subscription"
                                            || subscription == "com.prirador.liveapp.pur_abo"

                                }
                            }

                        // raw purchase state 4 marks a pending purchase
                        val isPurchaseActive =
                            purchase.purchaseState != Purchase.PurchaseState.PENDING
                        (purchase).takeIf { isValidSubscription.isNotEmpty() && isPurchaseActive }
                    }

                    // Only the first kept purchase is validated, in the order the query returned
                    // them. With none left, the stored premium data is cleared.
                    if (purchases.isNotEmpty()) {
                        fetchPurchaseInformation(purchases.first())
                    } else {
                        removePremiumPurchase()
                    }
                }
            }

            // Runs after every query result, including non-success codes. Those codes leave stored
            // purchase data untouched.
            checkForWebPurchase(onInitCallback)
        }
    }

    /**
     * Only ever revokes. If no non-pending purchase of the three premium ids remains, stored
     * premium data is cleared. It grants nothing and ignores the PUR product.
     */
    fun checkPremiumPurchase() {
        if (billingClient == null) return
        if (!billingClient?.isReady!!) {
            Timber.w("BillingClient was not ready in checkIAP()")
            return
        }

        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient?.queryPurchasesAsync(params) { billingResult: BillingResult, list: List<Purchase> ->
            when (billingResult.responseCode) {
                0 -> {
                    val purchases = list.mapNotNull { purchase ->
                        val isValidSubscription = purchase.products
                            .mapNotNull { subscription ->
                                subscription.takeIf {
                                    (subscription == "com.prirador.liveapp.monthly2020"
                                            || subscription == "com.prirador.liveapp.monthly"
                                            || subscription == "prirador_month_subscription")

                                }
                            }
                        val isPurchaseActive =
                            purchase.purchaseState != Purchase.PurchaseState.PENDING
                        (purchase).takeIf { isValidSubscription.isNotEmpty() && isPurchaseActive }
                    }

                    // A non-success code skips this step, leaving stored data as it was.
                    if (purchases.isEmpty()) {
                        removePremiumPurchase()
                    }
                }
            }
        }
    }

    /**
     * Enables PUR when a non-pending PUR purchase exists. Otherwise it disables PUR only when no
     * web PUR purchase flag is stored, so a stored web purchase keeps PUR enabled without a store
     * purchase.
     */
    fun checkPurPurchase() {
        if (billingClient == null) return
        if (!billingClient?.isReady!!) {
            Timber.w("BillingClient was not ready in checkForPurAbo()")
            return
        }

        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient?.queryPurchasesAsync(params) { billingResult: BillingResult, list: List<Purchase> ->
            when (billingResult.responseCode) {
                0 -> {
                    val isValidPurSub = list.any {
                        it.products.isNotEmpty() &&
                                it.products
                                    .contains("com.prirador.liveapp.pur_abo") &&
                                it.purchaseState != Purchase.PurchaseState.PENDING
                    }

                    if (isValidPurSub) {
                        productsController.setPurSubscriptionEnabled(true)
                    } else {
                        val purWebPurchase = SharedPreferencesController.getPurWebPurchase(context)
                        if (!purWebPurchase) {
                            productsController.setPurSubscriptionEnabled(false)
                        }
                    }
                }
            }
        }
    }

    // region fetch


    suspend fun launchPremiumSubscriptionFlow(activity: Activity, offerToken : String?) {
        // productDetails sends one value and then closes, so this block runs once and the function
        // returns after the launch attempt.
        productDetails(ProductIds.PREMIUM).collect { productDetailsResult ->
            when (productDetailsResult) {
                is Resource.Success -> {
                    // Takes the first entry of the non-empty list without checking its product id.
                    val productDetails = productDetailsResult.value.first()
                    // This throws inside collect, which the upstream catch does not cover, so the
                    // exception reaches the caller of this suspend function. A null or empty token
                    // also throws here.
                    if (TextUtils.isEmpty(offerToken)) {
                        throw IllegalArgumentException("offerToken can not be empty")
                    }
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken!!)
                        .build()
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productDetailsParams))
                        .build()

                    // The launch result is not inspected; the purchase outcome arrives later
                    // through onPurchasesUpdated. With a null client nothing launches and nothing
                    // is emitted.
                    billingClient?.launchBillingFlow(activity, billingFlowParams)
                }

                is Resource.Error -> {
                    when (val error = productDetailsResult.error) {
                        is BillingFailure.EmptyList -> Timber.e("No Products found - purchase can't be proceeded.")
                        BillingFailure.BillingClientNotInitialized -> Timber.e("Billing client not initialized.")
                        is BillingFailure.GeneralError -> Timber.e("Error for query Products details. Code: ${error.responseCode}")
                    }
                    // Every query error, whatever its kind, reaches collectors as the same Error.
                    _onBillingFlowResult.emit(BillingFlowResult.Error)
                }
            }
        }
    }

    suspend fun launchPurSubscriptionFlow(activity: Activity) {
        productDetails(ProductIds.PUR).collect { productDetailsResult ->
            when (productDetailsResult) {
                is Resource.Success -> {
                    // Unlike the premium flow, the offer token is chosen here. The PUR details
                    // entry and its offer with the matching base plan id are looked up by fixed
                    // ids.
                    val productDetails = productDetailsResult.value.find {
                        it.productId == "com.prirador.liveapp.pur_abo"
                    }
                    val offerToken = productDetails
                        ?.subscriptionOfferDetails
                        ?.find {
                            it.basePlanId == "pur-abo-1m"
                        }

                    // A missing product, offer list or matching offer emits Error and ends this
                    // collect pass without throwing.
                    if (productDetails == null || productDetails.subscriptionOfferDetails == null || offerToken == null) {
                        _onBillingFlowResult.emit(BillingFlowResult.Error)
                        return@collect
                    }

                    val token = offerToken.offerToken
                    if (TextUtils.isEmpty(token)) {
                        throw IllegalArgumentException("offerToken can not be empty")
                    }
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(token)
                        .build()
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productDetailsParams))
                        .build()

                    // The safe call yields null only when billingClient is null, and that case is
                    // reported as Error. A launch that returns a non-success result is not
                    // reported here.
                    if (billingClient?.launchBillingFlow(activity, billingFlowParams) == null) {
                        _onBillingFlowResult.emit(BillingFlowResult.Error)
                    }
                }
                is Resource.Error -> {
                    when (val error = productDetailsResult.error) {
                        is BillingFailure.EmptyList -> Timber.e("No Products found - purchase can't be proceeded.")
                        BillingFailure.BillingClientNotInitialized -> Timber.e("Billing client not initialized.")
                        is BillingFailure.GeneralError -> Timber.e("Error for query Products details. Code: ${error.responseCode}")
                    }
                    _onBillingFlowResult.emit(BillingFlowResult.Error)
                }
            }
        }
    }

    /**
     * Collapses every failure into an empty list: a query error, no matching product, no offer
     * list or an exception. Callers cannot tell a failure from a product with no offers.
     */
    fun getAvailableOffers(product: ProductIds): Flow<List<InAppOffer>> {
        return productDetails(product)
            .map {
                when (it) {
                    is Resource.Success -> {
                        // Matches by product.sku and maps each offer to its token, its id (or an
                        // empty string when the id is null) and its pricing phases.
                        it.value.find { productDetails -> productDetails.productId == product.sku }?.subscriptionOfferDetails
                            ?.map { offerDetails ->
                                InAppOffer(
                                    offerDetails.offerToken,
                                    offerDetails.offerId ?: "",
                                    offerDetails.pricingPhases.pricingPhaseList
                                )
                            }
                            ?: emptyList()
                    }
                    is Resource.Error -> emptyList()
                }
            }
            .flowOn(Dispatchers.IO)
            .catch {
                Timber.e("supportedPremiumOffers failed,", it)
                emit(emptyList())
            }
    }

    /*
    Emits whether one of the product's subscriptions, legacy ones included, was purchased
     */
    fun checkIsInAppPurchase(product: ProductIds) = callbackFlow {
        // Emits exactly one value and completes. It sends BillingResponseNone without a client,
        // BillingResponseUnknown when the client is not ready, and otherwise the query result.
        if (billingClient == null) {
            trySend(Resource.Error(BillingResponseStatus.BillingResponseNone))
            close()
        } else {
            if (!billingClient?.isReady!!) {
                trySend(Resource.Error(BillingResponseStatus.BillingResponseUnknown))
                close()
                // Returning after close ends the builder without awaitClose; callbackFlow accepts
                // this because the channel is already closed.
                return@callbackFlow
            }

            // Collects the skus of every ProductIds entry that shares the given id, so a legacy
            // sku also counts as owned.
            val productIdsList = getInAppProductsIncludingLegacy(product.id)
                .map { p ->
                    p.sku
                }

            val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            billingClient?.queryPurchasesAsync(params) { billingResult: BillingResult, list: List<Purchase> ->
                when (billingResult.responseCode) {
                    0 -> {
                        // Pending purchases count here too, unlike in checkPurchaseState. With an
                        // empty id list every purchase yields false, so the result is false.
                        val result = list.any { purchase ->
                            if (productIdsList.isEmpty()) {
                                return@any false
                            }
                            productIdsList.any { inAppProductId ->
                                purchase.products.contains(inAppProductId)
                            }
                        }

                        trySend(Resource.Success(result))
                    }
                    else -> {
                        // A non-success code is passed on as BillingResponseError carrying that
                        // code.
                        trySend(Resource.Error(BillingResponseStatus.BillingResponseError(billingResult.responseCode)))
                    }
                }
                // Closing inside the callback lets awaitClose return for both the success and the
                // error branch.
                close()
            }
        }

        awaitClose()
    }
        .flowOn(Dispatchers.IO)

    // region private

    private fun getInAppProductsIncludingLegacy(id: String): List<ProductIds> {
        // Keeps the entries whose gateway id equals id; the legacy entries share their product's id.
        return ProductIds.all().filter { it.id == id }
    }

    private fun checkForWebPurchase(onInitCallback: OnInitCallback) {
        // Logged in users are checked against the backend, otherwise local purchase data is cleared when no in-app purchase is stored.
        if (authorizationRepository.isUserLoggedIn()) {
            // The check runs asynchronously on the controller's scope, so checkPurchaseState's
            // callback returns before the backend answers.
            scope.launch {
                authorizationRepository.getIsUserAuthorized()
                    .collect {
                        when (it) {
                            is Resource.Success -> {
                                // ignore
                            }

                            is Resource.Error -> {
                                // Unconfirmed reports onNotAuthorized and Unauthorized logs the user out. Any
                                // other error is ignored.
                                if (it.error is IsAuthorizedError.Unconfirmed) {
                                    onInitCallback.onNotAuthorized()
                                } else if (it.error is IsAuthorizedError.Unauthorized) {
                                    // logout runs on the main thread. The collection itself runs
                                    // on the controller's scope.
                                    withContext(Dispatchers.Main) {
                                        authorizationRepository.tryLogoutLocally()
                                    }
                                }
                            }
                        }
                    }
            }
        } else if (!SharedPreferencesController.getInAppPurchase(context)) {
            // no active subscription
            removePremiumPurchase()

            // no logged in user and no active subscription -> no access
            productsController.setAccessLevel(AccessLevel2.NONE)
        }
    }

    /**
     * Validates with the purchase's first product id. Success stores the purchase data; failure
     * clears stored premium data but leaves the access level as it is.
     */
    private fun fetchPurchaseInformation(purchase: Purchase) {
        validatePurchase(
            purchase.purchaseToken,
            purchase.products.first(),
            onResponse = {
                updatePurchaseData(purchase)
                if (!authorizationRepository.isUserLoggedIn()) {
                    // For a logged-out user, only the first successful validation clears
                    // sessionStart. Later ones return early, after the data is already stored.
                    if (!sessionStart) {
                        return@validatePurchase
                    }
                    sessionStart = false
                }
            },
            onError = {
                Timber.e("Can't validate inAppPurchase @gateway.")
                removePremiumPurchase()
            }
        )
    }

    /** Validates a purchase at the gateway, then runs onResponse on success or onError on any error. */
    private fun validatePurchase(purchaseToken: String, productId: String, onResponse: () -> Unit, onError: () -> Unit) {
        // Each value the repository flow emits triggers one callback: Success runs onResponse and
        // anything else runs onError. onResponse may therefore run more than once if the flow
        // emits more than one success.
        scope.launch {
            paywallRepository.validatePurchase(context.packageName, purchaseToken, productId).collect {
                if (it is Resource.Success) onResponse() else onError()
            }
        }
    }

    /**
     * A PUR purchase only enables PUR and stores nothing. Any other purchase is stored as the
     * premium purchase and sets access to PREMIUM.
     */
    private fun updatePurchaseData(purchase: Purchase) {
        if (purchase.products.contains("com.prirador.liveapp.pur_abo")) {
            productsController.setPurSubscriptionEnabled(true)
        } else {
            val purchaseTime =
                purchase.purchaseTime.toString()
            SharedPreferencesController.setInAppPurchase(context, true)
            SharedPreferencesController.setPurchaseToken(context, purchase.purchaseToken)
            SharedPreferencesController.setPurchaseDate(context, purchaseTime)
            // An empty or null order id is stored as null.
            SharedPreferencesController.setInAppOrderID(
                context,
                if (TextUtils.isEmpty(purchase.orderId)) null else purchase.orderId
            )
            SharedPreferencesController.setSubscriptionId(
                context,
                purchase.products.first()
            )
            productsController.setAccessLevel(AccessLevel2.PREMIUM)
        }
    }

    /**
     * Clears the flag, token, date and order id, but leaves the stored subscription id and the
     * access level unchanged. Callers that must also drop access set it themselves, as
     * checkForWebPurchase does.
     */
    private fun removePremiumPurchase() {
        SharedPreferencesController.setInAppPurchase(context, false)
        SharedPreferencesController.setPurchaseToken(context, null)
        SharedPreferencesController.setPurchaseDate(context, null)
        SharedPreferencesController.setInAppOrderID(context, null)
    }

    private fun emitOnPurchasesUpdated(result: BillingFlowResult) {
        // Launched because onPurchasesUpdated and the validation callbacks cannot suspend. Each
        // launch emits independently, so results from separate launches are not ordered.
        scope.launch {
            _onBillingFlowResult.emit(result)
        }
    }

    // endregion


    interface OnInitCallback {
        /**
         * Called when the backend check of a logged-in user finds the account unconfirmed.
         */
        fun onNotAuthorized()
    }


    /**
     * The outcome published on onBillingFlowResult. Success carries the purchase that passed
     * gateway validation.
     */
    sealed class BillingFlowResult() {
        data class Success(val purchase: Purchase) : BillingFlowResult()
        data object Canceled : BillingFlowResult()

        data object Error : BillingFlowResult()
    }


    companion object {
        /**
         * Upper bound for retryCounter: disconnects stop scheduling reconnects once it reaches
         * five.
         */
        const val MAX_RETRY = 5
        /**
         * Delay in milliseconds before a reconnect attempt, five seconds.
         */
        const val DELAY_CONNECTION_RETRY = 5000L
    }
}
