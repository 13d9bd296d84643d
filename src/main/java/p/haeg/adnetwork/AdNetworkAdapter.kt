package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdNetworkAdapter(
    val adNetworkParams: AdNetworkParams,
    features: FeaturesController?,
) : AdNetworkListener {

    var features: FeaturesController? = features
        private set

    private val displayManager: DisplayActivityManager = DisplayActivityManager()

    val cleanupTasks: WebViewExtractor = WebViewExtractor()

    var eventDispatcher: ReflectionFlow = adNetworkParams.getEventBus()
        private set

    var adShownFlag: AtomicBoolean = AtomicBoolean(false)
        private set

    override val params: AdNetworkParams
        get() = adNetworkParams

    val activityClassNames: List<String>?
        get() = features?.getFeaturesParams()?.displayActivityClassNameList

    /**
     * Runs during base construction, so a subclass overriding setupDisplay or
     * onAdActivityDisplayed still sees its own properties uninitialized.
     */
    init {
        val adTypes = adNetworkParams.getMediatorExtraData().getAdFormat()
        val activities = features?.getFeaturesParams()?.displayActivityClassNameList
        setupDisplay(adTypes, activities, ::onAdActivityDisplayed)
    }


    /**
     * Unregisters the same bound references that registerCloseListeners adds; bound references on
     * one receiver compare equal, which lets the bus match them.
     */
    override fun destroy() {
        resetState()
        eventDispatcher.unregister(AdEvent.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, ::beforeAdForceCloseTimeLimit)
        eventDispatcher.unregister(AdEvent.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD, ::beforeAdForceCloseClickThreshold)
        adNetworkParams.destroy()
        cleanupTasks.cancel()
        features?.release()
        // Cleared after release, so later stopFeatures, onAdClosed and activityClassNames calls
        // become no-ops.
        features = null
    }

    override fun stopFeatures() {
        features?.stop()
    }

    /**
     * Handle ad load event
     * - Notifies user consumption of the mediator's ad view
     * - Propagate ad load event to eventDispatcher
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        // Runs the same consumption check as on display, before ON_AD_LOADED is posted.
        notifyUserConsumed(adNetworkParams.getMediatorExtraData().getAdView())
        eventDispatcher.post(AdEvent.ON_AD_LOADED, adNetworkView)
    }

    /**
     * Handles the event when an ad is displayed.
     */
    override fun onAdDisplayed(view: Any?) {
        handleAdDisplayed(view)
    }

    /**
     * Handles the event when an ad is displayed.
     * - Notifies user consumption of the mediator's ad view.
     * - Posts the displayed event.
     * - Stores the ad view and registers the force-close callbacks.
     */
    fun handleAdDisplayed(view: Any?) {
        // Checks the mediator's ad view, not the view passed in.
        notifyUserConsumed(adNetworkParams.getMediatorExtraData().getAdView())
        eventDispatcher.post(AdEvent.ON_AD_DISPLAYED, view)
        setAdView(view)
        registerCloseListeners()
    }

    fun notifyUserConsumed(view: Any?) {
        // Posts only for a visible view, and to the registry-wide bus rather than this adapter's
        // eventDispatcher.
        if (ViewVisibilityChecker.isVisible(view)) {
            AdNetworkRegistry.getEventBus().post(
                AdEvent.APP_ON_USER_CONSUMED,
                view
            )
        }
    }

    /**
     * Handles the event when an ad is clicked.
     */
    override fun onAdClicked() {
        eventDispatcher.post(AdEvent.ON_AD_CLICKED, true)
    }

    /**
     * Handles the event when an ad is closed.
     * - Notifies the features controller.
     * - Posts the event that an ad has closed.
     */
    override fun onAdClosed() {
        // stopCqFeature is called before ON_AD_CLOSED reaches subscribers.
        features?.stopCqFeature()
        eventDispatcher.post(AdEvent.ON_AD_CLOSED, null)
    }

    /**
     * Registers the force-close callbacks on the event bus
     */
    fun registerCloseListeners() {
        adNetworkParams.getEventBus()
            .register(AdEvent.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, ::beforeAdForceCloseTimeLimit)
        adNetworkParams.getEventBus()
            .register(AdEvent.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD, ::beforeAdForceCloseClickThreshold)
    }

    open fun onPrepare() {
    }

    open fun onRelease() {

    }

    open fun resetState() {
        displayManager.reset()
    }

    open fun setAdView(adNetworkView: Any?) {
        displayManager.setAdView(adNetworkView)
    }

    /**
     * Handles actions required when a display activity
     * related to the ad network is opened
     */
    open fun onAdActivityDisplayed(activity: Activity?) {
        eventDispatcher.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }

    open fun setupDisplay(
        adFormat: AdFormat,
        activities: List<String>?,
        additionalInit: ((Activity) -> Unit)?,
    ) {
        displayManager.setup(adFormat, activities, additionalInit)
    }

    open fun beforeAdForceCloseClickThreshold(activity: Activity?) {
        // Does nothing when no events bridge or force-close listener is set.
        adNetworkParams.getEventsBridge()?.getForceCloseListener()?.onForceCloseClickThreshold(adNetworkParams)
    }

    open fun beforeAdForceCloseTimeLimit(activity: Activity?) {
        adNetworkParams.getEventsBridge()?.getForceCloseListener()?.onForceCloseTimeLimit(adNetworkParams)
    }

    open fun isActivityAllowed(activityClassNameList: List<String>?): Boolean {
        return displayManager.isActivityAllowed(activityClassNameList)
    }
}
