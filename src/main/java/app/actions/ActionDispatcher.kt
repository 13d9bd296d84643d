/*
 * Routes one callback entry point to one of several unrelated handlers, chosen by the actionID
 * given at construction. Each instance pairs a target object with an ID, and invoke casts both the
 * target and its argument to the types that ID expects, so passing the wrong types throws. The
 * branches prune date-keyed preference sets, forward paywall and text-size actions, build and send
 * an analytics event, update podcast view state, close an e-paper download, apply consents and
 * merge two sets. Most branches return Unit, while the preference branch and a blank analytics
 * event return null.
 */
package app.actions

import android.text.TextUtils
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.adapters.ErrorReporter
import app.analytics.AnalyticsTracker
import app.analytics.TrackingRequest
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsProperty
import app.analytics3.PropertiesProvider
import app.analytics3.PropertyName
import app.analyticsstore.PropertyStore
import app.paywall.LoginRequest
import app.paywall.PaywallBottomSheet
import app.paywall.Subscribe
import app.paywall.ViewState
import app.textsize.TextSizeAction
import app.textsize.TextSizeDefault
import app.textsize.TextSizeSelected
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.ui.settings.textsize.ui.TextSizeActivity
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.shared.data.repository.BookmarkRepositoryImpl
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import epaper.EPaperDownload
import java.util.Collections
import kotlinx.coroutines.flow.update
import podcasts.DownloadedPodcastsFragment
import podcasts.PodcastSeriesFragment

/**
 * Dispatches actions for components based on action IDs.
 * This class is used to handle interactions on various components in the application.
 */
class ActionDispatcher(val target: Any?, val actionID: Int) :
  Function1<Any?, Any?> {
  public override operator fun invoke(p1: Any?): Any? {
    when (actionID) {
      0 -> {
        val adActivity = target as AdActivity
        val preferences = p1 as MutablePreferences
        // Counts the set-valued entries that are kept for today, and the total ends up stored
        // under AdActivity.countKey.
        var removedCount = 0L
        // Only Set values are touched: a set holding today's formatted day is cut down to just
        // that day, and any other set is removed. Example: with three set keys where two hold
        // today's day, one key is removed, two become single-element sets, and the count is 2.
        preferences.asMap().entries.forEach {
          if (it.value is Set<*>) {
            @Suppress("UNCHECKED_CAST")
            val key = it.key as Preferences.Key<Set<String>>
            val todaysId = it.value as Set<*>
            val todayString = adActivity.formatDay(System.currentTimeMillis())
            if (!todaysId.contains(todayString)) {
              preferences.remove(key)
            } else {
              val removed = java.util.Set.of(todayString)
              preferences[key] = removed
              ++removedCount
            }
          }
        }
        // When no sets were kept, the count key is removed rather than stored as zero.
        if (removedCount == 0L) {
          preferences.remove(AdActivity.countKey)
        } else {
          val key = AdActivity.countKey
          val value = removedCount
          preferences[key] = value
        }
        return null
      }
      1 -> {
        val fragment = target as PaywallBottomSheet
        val args = fragment.args
        val state = p1 as ViewState
        // Subscribe and LoginRequest are re-created with the origin from the sheet's arguments,
        // and a login request also closes the sheet before the view model sees it. Other states
        // pass through unchanged.
        val offer = when {
          state is Subscribe -> {
            state.copy(origin = args.origin)
          }
          state is LoginRequest -> {
            fragment.dismiss()
            state.copy(origin = args.origin)
          }
          else -> state
        }
        fragment.viewModel.onAction(fragment.requireActivity(), offer)
        return Unit
      }
      // Ids the program never builds were library code (compose, navigation, room, work, okhttp cache, firebase sessions, consent web view); the real libraries serve them.
      20 -> {
        val tracker = target as AnalyticsTracker
        val trackingRequest = p1 as TrackingRequest
        val parsely = tracker.analyticsSdk
        val persistentProperties = trackingRequest.persistentProperties
        val event = trackingRequest.eventName
        // Non-empty persistent properties replace every provider in the store, so only the latest
        // set stays registered, while an empty map leaves the store as it was. The tracker's
        // cached copy is swapped only when the request asks for it.
        if (persistentProperties.isNotEmpty()) {
          val propertyStore = tracker.analyticsSdk.j as PropertyStore
          propertyStore.providers.clear()
          if (trackingRequest.replaceCachedPersistentProperties) {
            tracker.sdkState = LinkedHashMap(persistentProperties)
          }
          val persistentSet = persistentProperties.entries.map {
            AnalyticsTracker.toAnalyticsProperty(it)
          }.toSet()
          propertyStore.add(PropertiesProvider(4, persistentSet))
        }
        // Equal entries are dropped; several values of one key are joined with ","
        val props = sequenceOf(tracker.commonProperties().asSequence(),
            trackingRequest.properties.asSequence())
            .flatten()
            .distinct()
            .groupBy({ it.key as String }, { it.value })
        // Example: a common a=x and a request a=x collapse to a single a=x, while a=x and a=y
        // become a=x,y.
        val escapedProperties = props.mapValues { (_, values) ->
          if (values.size == 1) values.first() else values.joinToString(",")
        }

        val propertiesAnalytics = escapedProperties.entries.mapTo(LinkedHashSet()) {
          AnalyticsTracker.toAnalyticsProperty(it)
        }

        val purchase = tracker.purchase
        if (purchase != null) {
          val result = purchase.c
          // Purchase fields are attached only to page.display events; for any other event the
          // purchase stays on the tracker until a later page display.
          if (event == "page.display") {
            val subscriptions = purchase.a()
            // An order counts as a subscription when any product ID matches one of the three
            // listed. Its product fields then take fixed values instead of the purchase's first
            // product and the JSON quantity, which defaults to 1.
            val isSubscriptionOrder = !subscriptions.isEmpty() && subscriptions.any {
              it == "com.prirador.liveapp.monthly2020" ||
                  it == "com.prirador.liveapp.monthly" ||
                  it == "prirador_month_subscription"
            }
            // A missing or empty orderId becomes an empty transaction_id.
            val orderId = result.optString("orderId").takeUnless { TextUtils.isEmpty(it) }

            val errorProps = mapOf(
              "transaction_id" to (orderId ?: ""),
              "product_id" to (if (isSubscriptionOrder) "8357" else purchase.a().firstOrNull() ?: ""),
              "product_quantity" to (if (isSubscriptionOrder) "1" else result.optInt(
                "quantity",
                1
              ).toString()),
              "product" to (if (isSubscriptionOrder) "H+ Premium" else "")
            )

            // The fixed fields are merged with the product fields, and each key goes through
            // PropertyName.check before its property is built.
            val errorPropsList = (mapOf(
              "payment_mode" to "in_app_purchase",
              "product_type" to "abo",
              "salesorganisation_id" to "400447077",
              "campaign_id" to (tracker.contentIdValue ?: ""),
              "offer_id" to (tracker.contentTitle ?: ""),
              "mv_test" to (tracker.contentLabel ?: ""),
              "goal_type" to "abo_conversion",
              "goal_type_detail" to "paid"
            ) + errorProps).map { (key, value) ->
              PropertyName.check(key)
              AnalyticsProperty(key, value)
            }
            propertiesAnalytics.addAll(errorPropsList.toSet())

            // Clear purchase after adding it to event
            tracker.purchase = null
          }
        }

        // Track event
        if (event.isBlank()) {
          // A blank event name sends nothing and returns null, but any persistent properties from
          // above are already in the store.
          ErrorReporter.w("Event name should be filled")
          return null
        } else {
          // The event receives a read-only view of the collected property set.
          parsely.d(
            AnalyticsEvent(event, Collections.unmodifiableSet(propertiesAnalytics)),
          )
        }
        return Unit
      }
      21 -> {
        val activity = target as TextSizeActivity
        val action = p1 as TextSizeAction
        // TextSizeDefault only closes the screen, while TextSizeSelected first saves the size's
        // ordinal in settings and then publishes the chosen size to the view model's state.
        return when (action) {
          is TextSizeDefault -> {
            activity.finish()
            Unit
          }
          is TextSizeSelected -> {
            val viewModel = activity.viewModel
            val textSize = action.textSize
            viewModel.textSizeSettings.setTextSize(textSize.ordinal)
            viewModel.selectedTextSize.update { textSize }
            Unit
          }
        }
      }
      24 -> {
        (target as DownloadedPodcastsFragment).searchViewModel.submitQuery(p1 as String)
        return Unit
      }
      25 -> {
        val fragment = target as PodcastSeriesFragment
        val series = p1 as PodcastSeriesVO
        fragment.viewModel.uiState.update { it.copy(series = series) }
        return Unit
      }
      26 -> {
        (target as EPaperDownload?)?.close()
        return Unit
      }
      27 -> {
        return ConsentHelper.applyForMobile(target as ConsentHelper, p1 as SPConsents)
      }
      else -> {
        // Every ID not listed above falls through to merging two sets, so an unknown ID with
        // non-set arguments fails on these casts.
        return BookmarkRepositoryImpl.combineSets(target as Set<*>, p1 as Set<*>)
      }
    }
  }
}
