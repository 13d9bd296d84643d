package com.prirador.live.util.controller

import E.g
import E.n_2
import model.AccessLevel2
import U4.u_2
import b3.D_2
import b3.K_2
import com.android.billingclient.api.Purchase
import com.prirador.live.data.models.meta.InAppOffer
import com.prirador.live.util.helper.LoginHelper
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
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
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseController(
    private val context: Context,
    private val metaRepository: K_2,
    private val loginHelper: LoginHelper,
    private val productsController: ProductsController
) : n_2 {

    // region members

    private var billingClient: E.a_2? = null
    private var retryCounter = 0

    /**
     * No replay and no buffer: a result emitted while nobody collects is lost, so screens must
     * subscribe before a flow is launched.
     */
    private val _onBillingFlowResult = MutableSharedFlow<BillingFlowResult>()

    val onBillingFlowResult: SharedFlow<BillingFlowResult> = _onBillingFlowResult.asSharedFlow()

    /**
     * As a StateFlow, repeated updates to the same value do not notify collectors again.
     */
    private val _isBillingClientInitialized = MutableStateFlow(false)

    val isBillingClientInitialized: StateFlow<Boolean> = _isBillingClientInitialized.asStateFlow()

    private var sessionStart = true

    // region public

    fun initBillingClient(onInitCallback: OnInitCallback) {
        if (billingClient == null) {
            billingClient = E.b_2(y2.b_2(2), context, this).apply {
                val listener = object : E.c {
                    override fun onBillingSetupFinished(billingResult: g) {
                        // Only code 0 counts as success. Every other result goes through
                        // onBillingServiceDisconnected and so into the retry path.
                        if (billingResult.a == 0) {
                            _isBillingClientInitialized.update { true }

                            checkPurchaseState(onInitCallback)
                        } else {
                            _isBillingClientInitialized.update { false }
                            onBillingServiceDisconnected()
                        }
                    }
                    override fun onBillingServiceDisconnected() {
                        // Clearing the client makes the next initBillingClient build a new
                        // instance instead of taking the branch that only sets the flag.
                        billingClient = null
                        // At most MAX_RETRY (5) retries, each posted 5000 ms later on the main
                        // looper. The counter is raised right after posting, before the retry
                        // runs.
                        if (retryCounter < MAX_RETRY) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                initBillingClient(onInitCallback)
                            }, DELAY_CONNECTION_RETRY)
                            retryCounter++
                        }
                    }
                }
                // An already connected client reports success at once, which runs
                // checkPurchaseState again.
                if (a()) {
                    com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Service connection is valid. No need to re-initialize.")
                    i(E.v.b(6))
                    listener.onBillingSetupFinished(E.x_2.g_2)
                    return@apply
                }
                if (this.a == 1) {
                    com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Client is already in the process of connecting to billing service.")
                    val billingResult2 = E.x_2.c
                    h(E.v.a(37, 6, billingResult2))
                    listener.onBillingSetupFinished(billingResult2)
                    return@apply
                }
                if (this.a == 3) {
                    com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
                    val billingResult3 = E.x_2.h
                    h(E.v.a(38, 6, billingResult3))
                    listener.onBillingSetupFinished(billingResult3)
                    return@apply
                }
                // The state is set to 1 before binding, so a second call made meanwhile takes the
                // "already connecting" branch instead of binding twice.
                this.a = 1
                com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Starting in-app billing setup.")
                this.h_2 = E.u_2(this, listener)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                // The code stays 1 when a service resolves but has no serviceInfo.
                var errorCode = 1
                val queryIntentServices = this.e_3.packageManager.queryIntentServices(intent, 0)
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    val serviceInfo = queryIntentServices[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val serviceName = serviceInfo.name
                        if ("com.android.vending" == packageName && serviceName != null) {
                            val componentName = ComponentName(packageName, serviceName)
                            val bindIntent = Intent(intent)
                            bindIntent.component = componentName
                            bindIntent.putExtra("playBillingLibraryVersion", this.b)
                            // A successful bind returns without calling listener. The setup result
                            // is left to the connection object created above with that listener.
                            if (this.e_3.bindService(bindIntent, this.h_2, 1)) {
                                com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Service was bonded successfully.")
                                return@apply
                            }
                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Connection to Billing service is blocked.")
                            errorCode = 39
                        } else {
                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "The device doesn't have valid Play Store.")
                            errorCode = 40
                        }
                    }
                } else {
                    errorCode = 41
                }
                // Resets the state to 0 so a later initBillingClient call can try binding again.
                // The failure then goes through listener and so into the retry path.
                this.a = 0
                com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Billing service unavailable on device.")
                val unavailableResult = E.x_2.b
                h(E.v.a(errorCode, 6, unavailableResult))
                listener.onBillingSetupFinished(unavailableResult)
            }
        } else {
            // With a client already present, this only marks it initialized. It does not check the
            // connection, query purchases or call onInitCallback.
            _isBillingClientInitialized.update { true }
        }
    }

    // region handler

    override fun onPurchasesUpdated(billingResult: g, purchases: List<Purchase>?) {
        // Code 0 with a null purchase list falls to the else branch and is reported as Error.
        if (billingResult.a == 0 && purchases != null) {
            for (item in purchases) {
                // A purchase containing both products is handled as premium only. Purchases with
                // neither product emit nothing.
                if (item.a().contains("com.prirador.liveapp.monthly2020")) {
                    // A) User bought the premium subscription
                    metaRepository.b(
                        context,
                        item.b(),
                        "com.prirador.liveapp.monthly2020",
                        object : D_2 {
                            override fun onResponse() {
                                updatePurchaseData(item)
                                emitOnPurchasesUpdated(BillingFlowResult.Success(item))
                            }

                            override fun onError(errorCode: Int, accountId: String) {
                                emitOnPurchasesUpdated(BillingFlowResult.Error)
                            }
                        }
                    )
                } else if (item.a().contains("com.prirador.liveapp.pur_abo")) {
                    // B) User bought the PUR subscription
                    metaRepository.b(
                        context,
                        item.b(),
                        "com.prirador.liveapp.pur_abo",
                        object : D_2 {
                            override fun onResponse() {
                                updatePurchaseData(item)
                                emitOnPurchasesUpdated(BillingFlowResult.Success(item))
                            }

                            override fun onError(errorCode: Int, accountId: String) {
                                emitOnPurchasesUpdated(BillingFlowResult.Error)
                            }
                        }
                    )
                }
            }
        } else {
            // Code 1 is reported as Canceled. Every other code is reported as Error.
            if (billingResult.a == 1) {
                emitOnPurchasesUpdated(BillingFlowResult.Canceled)
            } else {
                H8.e.a.e("Unknown error while subscription process!")
                emitOnPurchasesUpdated(BillingFlowResult.Error)
            }
        }
    }

    // region billing

    /*
    Queries the Play Store product details of the given subscription product
     */
    private fun productDetails(product: u_2) = callbackFlow {
        val productParamsBuilder = B1.c(6, false)
        val productId = product.e
        productParamsBuilder.e_3 = productId
        productParamsBuilder.f_2 = "subs"
        // The id is checked only after it is assigned, but the check still runs before any query
        // is built.
        if (productId == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        val productList = listOf(E.p_2(productParamsBuilder))

        val paramsBuilder = E.o_2()
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        // play_pass_subs is left out of the type check. With a single product the set can never
        // hold more than one type.
        val productTypes = HashSet<String?>()
        for (productParams in productList) {
            if ("play_pass_subs" != productParams.b) {
                productTypes.add(productParams.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        paramsBuilder.a = com.google.android.gms.internal.play_billing.e.q(productList)
        val params = E.o_2()
        params.a = paramsBuilder.a

        // Every path through this callback sends exactly one value and closes, so the flow emits a
        // single result and then completes.
        val onProductDetailsResponse = { billingResult: g, list: List<E.l_2> ->
            if (billingResult.a == 0) {
                if (list.isEmpty()) {
                    trySend(e3.d(f3.w_2.d))
                    close()
                } else {
                    trySend(e3.e(list))
                    close()
                }
            } else {
                trySend(e3.d(f3.x_2(billingResult.a)))
                close()
            }
        }

        val client = billingClient
        if (client != null) {
            val clientImpl = client as E.b_2
            // A client that exists but is not connected is reported through the same callback with
            // an empty list, so the collector sees an error carrying that result's code.
            if (!clientImpl.a()) {
                val notReadyResult = E.x_2.h
                clientImpl.h(E.v.a(2, 7, notReadyResult))
                onProductDetailsResponse(notReadyResult, ArrayList())
            } else if (!clientImpl.p) {
                com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Querying product details is not supported.")
                val notSupportedResult = E.x_2.m
                clientImpl.h(E.v.a(20, 7, notSupportedResult))
                onProductDetailsResponse(notSupportedResult, ArrayList())
            } else if (clientImpl.g(
                    E.q_2(clientImpl, params, onProductDetailsResponse, 0),
                    30000L,
                    com.google.common.util.concurrent.v(clientImpl, onProductDetailsResponse, 6),
                    clientImpl.d()
                ) == null
            ) {
                val failedResult = clientImpl.f()
                clientImpl.h(E.v.a(25, 7, failedResult))
                onProductDetailsResponse(failedResult, ArrayList())
            }
        } else {
            trySend(e3.d(f3.v.d))
            close()
        }

        // Keeps the producer open until the callback above calls close(). Without it the flow
        // would finish before the asynchronous query answers.
        awaitClose()
    }
        .flowOn(Dispatchers.IO)
        .catch {
            H8.e.a.e("queryProductDetailsAsync failed,", it)
            emit(e3.d(f3.x_2(6)))
        }

    private fun checkPurchaseState(onInitCallback: OnInitCallback) {
        if (billingClient == null) return
        // Nothing runs when the client is missing or not ready, so checkForWebPurchase and
        // onInitCallback are never reached on that path.
        if (!billingClient?.a()!!) {
            H8.e.a.w("BillingClient was not ready in checkPurchaseState()")
            return
        }


        val params = D7.t_2(1).apply { e = "subs" }.c()
        billingClient?.c(params) { billingResult: g, list: List<Purchase> ->
            when (billingResult.a) {
                0 -> {
                    // Keeps a purchase only if it lists one of the four accepted ids and is not
                    // pending.
                    val purchases = list.mapNotNull { purchase ->
                        val isValidSubscription = purchase.a()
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
                            purchase.c.optInt("purchaseState", 1) != 4
                        (purchase).takeIf { isValidSubscription.isNotEmpty() && isPurchaseActive }
                    }

                    // Only the first matching purchase is validated with the backend.
                    if (purchases.isNotEmpty()) {
                        fetchPurchaseInformation(purchases.first())
                    } else {
                        removePremiumPurchase()
                    }
                }
            }

            // The web check runs after every response, including non-zero codes, where the local
            // state is left unchanged.
            checkForWebPurchase(onInitCallback)
        }
    }

    fun checkPremiumPurchase() {
        if (billingClient == null) return
        if (!billingClient?.a()!!) {
            H8.e.a.w("BillingClient was not ready in checkIAP()")
            return
        }

        val params = D7.t_2(1).apply { e = "subs" }.c()
        billingClient?.c(params) { billingResult: g, list: List<Purchase> ->
            when (billingResult.a) {
                0 -> {
                    // Unlike checkPurchaseState, the PUR id is not accepted here, and this check
                    // can only clear premium data, never set it.
                    val purchases = list.mapNotNull { purchase ->
                        val isValidSubscription = purchase.a()
                            .mapNotNull { subscription ->
                                subscription.takeIf {
                                    (subscription == "com.prirador.liveapp.monthly2020"
                                            || subscription == "com.prirador.liveapp.monthly"
                                            || subscription == "prirador_month_subscription")

                                }
                            }
                        val isPurchaseActive =
                            purchase.c.optInt("purchaseState", 1) != 4
                        (purchase).takeIf { isValidSubscription.isNotEmpty() && isPurchaseActive }
                    }

                    if (purchases.isEmpty()) {
                        removePremiumPurchase()
                    }
                }
            }
        }
    }

    fun checkPurPurchase() {
        if (billingClient == null) return
        if (!billingClient?.a()!!) {
            H8.e.a.w("BillingClient was not ready in checkForPurAbo()")
            return
        }

        val params = D7.t_2(1).apply { e = "subs" }.c()
        billingClient?.c(params) { billingResult: g, list: List<Purchase> ->
            when (billingResult.a) {
                0 -> {
                    // True when any non-pending purchase lists the PUR product.
                    val isValidPurSub = list.any {
                        it.a().isNotEmpty() &&
                                it.a()
                                    .contains("com.prirador.liveapp.pur_abo") &&
                                it.c.optInt(
                                    "purchaseState",
                                    1
                                ) != 4
                    }

                    if (isValidPurSub) {
                        productsController.setPurSubscriptionEnabled(true)
                    } else {
                        // Without an active store purchase, PUR stays enabled only if a web PUR
                        // purchase is stored.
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
        productDetails(u_2.PREMIUM).collect { productDetailsResult ->
            when (productDetailsResult) {
                is e3.e -> {
                    // first() cannot fail here, because productDetails sends a success value only
                    // for a non-empty list.
                    val productDetails = (productDetailsResult.a as List<E.l_2>).first()
                    val productDetailsParamsBuilder = B1.c(5, false)
                    productDetailsParamsBuilder.e_3 = productDetails
                    if (productDetails.a() != null) {
                        val offerId = productDetails.a().a
                        if (offerId != null) {
                            productDetailsParamsBuilder.f_2 = offerId
                        }
                    }
                    // This throws inside collect, which the upstream catch does not cover, so the
                    // exception reaches the caller of this suspend function. A null token also
                    // throws here.
                    if (TextUtils.isEmpty(offerToken)) {
                        throw IllegalArgumentException("offerToken can not be empty")
                    }
                    productDetailsParamsBuilder.f_2 = offerToken
                    val details = productDetailsParamsBuilder.e_3 as E.l_2?
                        ?: throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
                    if (details.h != null && offerToken == null) {
                        throw NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.")
                    }
                    val productDetailsParams = E.d(productDetailsParamsBuilder)

                    val billingFlowParamsBuilder = B1.c(4, false)
                    billingFlowParamsBuilder.f_2 = c1.h(2)
                    billingFlowParamsBuilder.e_3 = ArrayList(listOf(productDetailsParams))
                    val billingFlowParams = billingFlowParamsBuilder.b()

                    // The purchase outcome arrives later through onPurchasesUpdated. The return
                    // value of this call is ignored.
                    billingClient?.b(activity, billingFlowParams)
                }

                is e3.d -> {
                    when (val error = productDetailsResult.a as f3.y_2) {
                        is f3.w_2 -> H8.e.a.e("No Products found - purchase can't be proceeded.")
                        f3.v.d -> H8.e.a.e("Billing client not initialized.")
                        is f3.x_2 -> H8.e.a.e("Error for query Products details. Code: ${error.d}")
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Every lookup failure ends in exactly one Error emission.
                    _onBillingFlowResult.emit(BillingFlowResult.Error)
                }
            }
        }
    }

    suspend fun launchPurSubscriptionFlow(activity: Activity) {
        productDetails(u_2.PUR).collect { productDetailsResult ->
            when (productDetailsResult) {
                is e3.e -> {
                    val productDetails = (productDetailsResult.a as List<E.l_2>).find {
                        it.c == "com.prirador.liveapp.pur_abo"
                    }
                    // Only the offer with id "pur-abo-1m" can be bought through this flow.
                    val offerToken = productDetails
                        ?.h
                        ?.find {
                            it.a == "pur-abo-1m"
                        }

                    // Missing product, offers or that offer emits Error. Returning only leaves
                    // this lambda, and the flow has already sent its single value.
                    if (productDetails == null || productDetails.h == null || offerToken == null) {
                        _onBillingFlowResult.emit(BillingFlowResult.Error)
                        return@collect
                    }

                    val productDetailsParamsBuilder = B1.c(5, false)
                    productDetailsParamsBuilder.e_3 = productDetails
                    if (productDetails.a() != null) {
                        val offerId = productDetails.a().a
                        if (offerId != null) {
                            productDetailsParamsBuilder.f_2 = offerId
                        }
                    }
                    val token = offerToken.c
                    if (TextUtils.isEmpty(token)) {
                        throw IllegalArgumentException("offerToken can not be empty")
                    }
                    productDetailsParamsBuilder.f_2 = token
                    val details = productDetailsParamsBuilder.e_3 as E.l_2?
                        ?: throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
                    if (details.h != null && token == null) {
                        throw NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.")
                    }
                    val productDetailsParams = E.d(productDetailsParamsBuilder)

                    val billingFlowParamsBuilder = B1.c(4, false)
                    billingFlowParamsBuilder.f_2 = c1.h(2)
                    billingFlowParamsBuilder.e_3 = ArrayList(listOf(productDetailsParams))
                    val billingFlowParams = billingFlowParamsBuilder.b()

                    // Error is emitted only when billingClient is null, because the safe call then
                    // yields null. Otherwise the outcome comes through onPurchasesUpdated.
                    if (billingClient?.b(activity, billingFlowParams) == null) {
                        _onBillingFlowResult.emit(BillingFlowResult.Error)
                    }
                }
                is e3.d -> {
                    when (val error = productDetailsResult.a as f3.y_2) {
                        is f3.w_2 -> H8.e.a.e("No Products found - purchase can't be proceeded.")
                        f3.v.d -> H8.e.a.e("Billing client not initialized.")
                        is f3.x_2 -> H8.e.a.e("Error for query Products details. Code: ${error.d}")
                        else -> throw NoWhenBranchMatchedException()
                    }
                    _onBillingFlowResult.emit(BillingFlowResult.Error)
                }
            }
        }
    }

    /**
     * Lookup failures and a missing product both produce an empty list, so callers cannot tell an
     * error from having no offers.
     */
    fun getAvailableOffers(product: u_2): Flow<List<InAppOffer>> {
        return productDetails(product)
            .map {
                when (it) {
                    is e3.e -> {
                        (it.a as List<E.l_2>).find { productDetails -> productDetails.c == product.e }?.h
                            ?.map { offerDetails ->
                                InAppOffer(
                                    offerDetails.c,
                                    offerDetails.b ?: "",
                                    offerDetails.d.a
                                )
                            }
                            ?: emptyList()
                    }
                    is e3.d -> emptyList()
                }
            }
            .flowOn(Dispatchers.IO)
            .catch {
                H8.e.a.e("supportedPremiumOffers failed,", it)
                emit(emptyList())
            }
    }

    /*
    Emits whether one of the product's subscriptions, legacy ones included, was purchased
     */
    fun checkIsInAppPurchase(product: u_2) = callbackFlow {
        // A missing client and a client that is not ready send different error values, so callers
        // can tell the two apart.
        if (billingClient == null) {
            trySend(e3.d(f3.k_2.f))
            close()
        } else {
            if (!billingClient?.a()!!) {
                trySend(e3.d(f3.k_2.e))
                close()
                return@callbackFlow
            }

            // Compares against the product ids of the product itself and of its legacy entries.
            val productIdsList = getInAppProductsIncludingLegacy(product.d)
                .map { p ->
                    p.e
                }

            val params = D7.t_2(1).apply { e = "subs" }.c()
            billingClient?.c(params) { billingResult: g, list: List<Purchase> ->
                when (billingResult.a) {
                    0 -> {
                        // Pending purchases count here as well, because purchaseState is not
                        // checked.
                        val result = list.any { purchase ->
                            if (productIdsList.isEmpty()) {
                                return@any false
                            }
                            productIdsList.any { inAppProductId ->
                                purchase.a().contains(inAppProductId)
                            }
                        }

                        trySend(e3.e(result))
                    }
                    else -> {
                        trySend(e3.d(f3.l_2(billingResult.a)))
                    }
                }
                // Closes after one value on every response code, so awaitClose returns.
                close()
            }
        }

        awaitClose()
    }
        .flowOn(Dispatchers.IO)

    // region private

    private fun getInAppProductsIncludingLegacy(id: String): List<u_2> {
        // Keeps the entries of u_2.j whose d equals id, or whose f has that d.
        return u_2.j.filter { it.d == id || it.f?.d == id }
    }

    private fun checkForWebPurchase(onInitCallback: OnInitCallback) {
        // Logged in users are checked against the backend, otherwise local purchase data is cleared when no in-app purchase is stored.
        if (loginHelper.isUserLoggedIn(context)) {
            CoroutineScope(Dispatchers.Default).launch {
                metaRepository.c()
                    .collect {
                        when (it) {
                            is e3.e -> {
                                // ignore
                            }

                            is e3.d -> {
                                // f3.g reports onNotAuthorized and f3.f logs the user out. Any
                                // other error is ignored.
                                if (it.a is f3.g) {
                                    onInitCallback.onNotAuthorized()
                                } else if (it.a is f3.f) {
                                    // logout runs on the main thread. The collection itself runs
                                    // on Dispatchers.Default.
                                    withContext(Dispatchers.Main) {
                                        loginHelper.logout(context)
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

    private fun fetchPurchaseInformation(purchase: Purchase) {
        // The purchase is validated against the first product id it lists.
        metaRepository.b(
            context,
            purchase.b(),
            purchase.a().first(),
            object : D_2 {
                override fun onResponse() {
                    updatePurchaseData(purchase)
                    // For logged-out users, sessionStart is cleared after the first successful
                    // validation. Logged-in users leave it unchanged.
                    if (!loginHelper.isUserLoggedIn(context)) {
                        if (!sessionStart) {
                            return
                        }
                        sessionStart = false
                    }
                }

                // A failed validation clears the locally stored premium data.
                override fun onError(errorCode: Int, accountId: String) {
                    H8.e.a.e("Can't validate inAppPurchase @gateway.")
                    removePremiumPurchase()
                }
            }
        )
    }

    private fun updatePurchaseData(purchase: Purchase) {
        // A PUR purchase only enables the PUR flag. No token, date or order id is stored for it.
        if (purchase.a().contains("com.prirador.liveapp.pur_abo")) {
            productsController.setPurSubscriptionEnabled(true)
        } else {
            // optLong yields 0 when the field is absent, which is stored as "0".
            val purchaseTime =
                purchase.c.optLong("purchaseTime").toString()
            SharedPreferencesController.setInAppPurchase(context, true)
            SharedPreferencesController.setPurchaseToken(context, purchase.b())
            SharedPreferencesController.setPurchaseDate(context, purchaseTime)
            SharedPreferencesController.setInAppOrderID(
                context,
                if (TextUtils.isEmpty(purchase.c.optString("orderId"))) null else purchase.c.optString(
                    "orderId"
                )
            )
            SharedPreferencesController.setSubscriptionId(
                context,
                purchase.a().first()
            )
            productsController.setAccessLevel(AccessLevel2.PREMIUM)
        }
    }

    /**
     * The subscription id and the access level are left as they are.
     */
    private fun removePremiumPurchase() {
        SharedPreferencesController.setInAppPurchase(context, false)
        SharedPreferencesController.setPurchaseToken(context, null)
        SharedPreferencesController.setPurchaseDate(context, null)
        SharedPreferencesController.setInAppOrderID(context, null)
    }

    private fun emitOnPurchasesUpdated(result: BillingFlowResult) {
        // Emitting on a separate coroutine means the billing callbacks never wait on collectors.
        CoroutineScope(Dispatchers.Default).launch {
            _onBillingFlowResult.emit(result)
        }
    }

    // endregion


    interface OnInitCallback {
        /**
         * Called when the backend check of a logged-in user fails with f3.g.
         */
        fun onNotAuthorized()
    }


    /**
     * The outcome of a purchase flow: Success carries the purchase, Canceled is user code 1, and
     * Error covers every other failure.
     */
    sealed class BillingFlowResult() {
        data class Success(val purchase: Purchase) : BillingFlowResult()
        data object Canceled : BillingFlowResult()

        data object Error : BillingFlowResult()
    }


    companion object {
        /**
         * With 5 retries 5000 ms apart, reconnecting stops after about 25 s.
         */
        const val MAX_RETRY = 5
        const val DELAY_CONNECTION_RETRY = 5000L
    }
}
