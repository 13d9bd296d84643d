package com.mibefen.sdk.engine.lifecycle

import p.haeg.adnetwork.ScopeProvider

import p.haeg.adnetwork.AdEventType

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import p.haeg.adapter.AppUtils
import p.haeg.adnetwork.VerificationManager
import p.haeg.adapter.WebViewObserverService

object ForegroundActivityManager {
    private var activityReference: WeakReference<Activity?> = WeakReference(null)

    private val hasActivity = AtomicBoolean(false)
    private val firstLaunch = AtomicBoolean(true)
    private val startedCount = AtomicInteger(0)
    private val isForeground = AtomicBoolean(false)

    private var lifecycleObserverRegistered = AtomicBoolean(false)
    private val activityCallbacksRegistered = AtomicBoolean(false)

    internal class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // A stop can arrive with no matching start counted, so the counter is held at zero
            // instead of going negative; a stop at zero still counts as reaching zero.
            val wasForeground = startedCount.get() > 0
            val currentVal = if (wasForeground) {
                startedCount.decrementAndGet()
            } else {
                0
            }

            VerificationManager.getEventDispatcher().post(
                AdEventType.APP_ON_FOREGROUND_ACTIVITY_STOPPED,
                WeakReference(activity)
            )
            // A configuration change such as rotation stops and restarts the same activity, so it
            // must not be reported as going to background.
            if (currentVal == 0 && !activity.isChangingConfigurations) {
                onAppBackground()
            }
            clearActivityReference(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
            // getAndIncrement returns the previous count, so foreground fires only on the 0 to 1
            // step.
            if (startedCount.getAndIncrement() == 0 && !isForeground.get()) {
                onAppForeground()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            activityReference.clear()
            activityReference = WeakReference(activity)
            VerificationManager.getEventDispatcher().post(AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED, activityReference)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        private fun clearActivityReference(activity: Activity) {
            // Another activity may already have resumed before this one stops, so the reference is
            // cleared only if it still points at this activity.
            if (activityReference.get() == activity) {
                activityReference.clear()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            clearActivityReference(activity)
        }
    }

    private class ComponentCallbacksListener : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) {}

        override fun onLowMemory() {
            notifyLowMemory("onLowMemory called by SDK advised app")
        }

        override fun onTrimMemory(level: Int) {
            when (level) {
                // Only TRIM_MEMORY_COMPLETE is reported; every other level is ignored.
                ComponentCallbacks2.TRIM_MEMORY_COMPLETE,
                    -> notifyLowMemory("onTrimMemory advised level $level")

                else -> {}
            }
        }
    }

    private fun registerProcessLifecycleObserver(application: Application) {
        // getAndSet lets only the first caller register the observer. If registration throws, the
        // flag stays set and it is not tried again.
        if (!lifecycleObserverRegistered.getAndSet(true)) {
            try {
                // This is a second path to background besides the stop count. The isForeground
                // check means only one APP_ON_BACKGROUND is sent.
                ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onStop(owner: LifecycleOwner) {
                        dispatchBackgroundIfForeground()
                    }
                })
            } catch (error: Exception) {
            }
        }
    }

    /**
     * Attaches an Activity to the SDK for tracking purposes.
     * @param activity The Activity to be attached. If the Activity is not null,
     * it's registered for lifecycle callbacks and stored in a [WeakReference].
     */
    internal fun attachActivity(activity: Activity?) {
        if (activity?.application != null && !activityCallbacksRegistered.getAndSet(true)) {
            activity.application?.registerActivityLifecycleCallbacks(
                ActivityLifecycleListener()
            )
        }

        activity?.let {
            activityReference = WeakReference(activity)
            hasActivity.set(true)
            // The first attached activity was already started before the callbacks were
            // registered, so its start was missed. Setting the count to 1 lets its later stop
            // bring the count to 0 and report background.
            if (firstLaunch.getAndSet(false) && !isForeground.get()) {
                startedCount.set(1)
                onAppForeground()
            }
        }
    }

    /**
     * Retrieves the current activity being tracked by the SDK.
     * If no activity has been attached yet, the current activity found by [ReflectionUtils]
     * is attached via [attachActivity].
     *
     * @return The tracked [Activity], otherwise the current one found by [ReflectionUtils], or null.
     */
    fun getCurrentActivity(): Activity? {
        if (!hasActivity.get()) {
            AppUtils.getCurrentActivity()?.let {
                attachActivity(it)
            }
        }
        // The reference is cleared when its activity stops or is destroyed, so this falls back to
        // the activity found by ReflectionUtils.
        return activityReference.get() ?: AppUtils.getCurrentActivity()
    }

    /**
     * Determines if an activity has been attached to the SDK.
     *
     * @return True if a current activity is present, false otherwise.
     */
    fun isActivityAttached(): Boolean {
        return hasActivity.get()
    }

    /**
     * Checks if the app is currently in the foreground.
     *
     * @return True if the app is in the foreground, false otherwise.
     */
    fun isAppForeground(): Boolean {
        return isForeground.get()
    }

    fun onAppBackground() {
        // Repeated background calls send the event once until foreground is set again.
        if (!isForeground.get()) return
        isForeground.set(false)
        WebViewObserverService.pauseObservationsForBackground()
        VerificationManager.getEventDispatcher().post(AdEventType.APP_ON_BACKGROUND, true)
    }

    private fun onAppForeground() {
        // There is no guard here, so callers decide when foreground really starts.
        isForeground.set(true)
        WebViewObserverService.resumeObservationsForForeground()
        VerificationManager.getEventDispatcher().post(AdEventType.APP_ON_FOREGROUND, true)
    }

    /**
     * Dispatches an APP_ON_BACKGROUND event only if the app was previously in the foreground.
     */
    private fun dispatchBackgroundIfForeground() {
        if (isForeground.get()) {
            onAppBackground()
        }
    }

    /**
     * Starts the Activity manager to track app foreground and background states.
     */
    fun start() {
        // hasActivity stays false when no current activity is found, so getCurrentActivity keeps
        // trying to attach one.
        hasActivity.set(false)
        WebViewObserverService.initialize()
        AppUtils.getCurrentActivity()?.let { activity ->
            attachActivity(activity = activity)
            ScopeProvider.scope.launch(Dispatchers.Main) {
                registerProcessLifecycleObserver(activity.application)
            }
            registerComponentCallbacks(activity.application)
        } ?: hasActivity.set(false)
    }

    /**
     * Checks if the class name of the given [Activity] is contained in [adNetworkClassNameList].
     *
     * @param activity The [Activity] instance to be checked.
     * @param adNetworkClassNameList The allowed list of class name to be compared against.
     * @return True if the activity is part of the ad network set, otherwise false.
     */
    internal fun isInAdNetworkList(
        activity: Activity?,
        adNetworkClassNameList: List<String>?
    ): Boolean {
        if(activity == null)  return false
        // A null list gives false. The match uses the fully qualified class name.
        return adNetworkClassNameList?.contains(activity::class?.java?.name) ?: false
    }

    private fun registerComponentCallbacks(application: Application) {
        try {
            application.registerComponentCallbacks(ComponentCallbacksListener())
        } catch (error: Exception) {
        }
    }

    private fun notifyLowMemory(reason: String) {
        VerificationManager.getEventDispatcher().post(AdEventType.APP_LOW_MEMORY_WARNING, reason)
    }

    /**
     * Dispatches [AdEventType.APP_WILL_TERMINATE] with the given reason.
     */
    private fun notifyWillTerminate(reason: String) {
        VerificationManager.getEventDispatcher().post(AdEventType.APP_WILL_TERMINATE, reason)
    }

}
