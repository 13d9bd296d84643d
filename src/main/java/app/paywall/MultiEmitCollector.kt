/*
 * Routes each flow emission to one of eleven behaviours chosen by the kind given at construction,
 * with owner and delegate cast to whatever types that branch expects. The branches cover paywall
 * offer loading, player-state filtering, bookmark icon updates, widget and author-page load state,
 * consent entry filtering, error capture, skipping the first value and a one-time START command. A
 * mismatched owner or delegate type for a kind only fails, with a ClassCastException, when the
 * first value arrives.
 */
package app.paywall

import android.widget.ImageView
import app.analytics.AnalyticsTracker
import app.article.detail.ArticleDetailViewModel
import app.news.ui.TeaserNin1ItemView
import app.news.ui.TeaserNin1View
import app.newsticker.TickerItemViewHolder
import app.sync3.ContentViewModel
import app.sync3.LoadState
import app.capping.WidgetViewModel
import app.auth2.AuthViewModel
import app.tts.TextToSpeechViewModel
import evnonia.GlanceState
import com.prirador.live.MainActivity
import com.prirador.live.data.models.content.AuthorPageVO
import com.prirador.live.util.controller.audio.PlayerState
import com.prirador.shared.domain.model.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.update
import model.Section

// Collector shared by several call sites; kind selects which behaviour runs.
internal class MultiEmitCollector(
    private val owner: Any?,
    private val delegate: Any?,
    private val kind: Int,
) : FlowCollector<Any?> {

    // Emits START once, as soon as there is at least one subscriber.
    private suspend fun emitStart(generation: Int) {
        // A generation above zero means at least one subscriber; the shared BooleanRef latches to
        // true, so START is never emitted a second time by this collector, even if the count drops
        // to zero and rises again.
        if (generation > 0 && !(owner as Ref.BooleanRef).element) {
            owner.element = true
            (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (owner as PaywallViewModel).let { vm ->
                    when (val resource = value as Resource) {
                        is Resource.Success -> {
                            // On success the PAYWALL offers are collected with the resource, scope
                            // and view model; collect suspends until that offers flow completes,
                            // so later product emissions wait behind it.
                            vm.purchaseController.getAvailableOffers(Section.PAYWALL)
                                .collect(
                                    PaywallOffersCollector(
                                        resource,
                                        delegate as CoroutineScope,
                                        vm
                                    )
                                )
                        }

                        is Resource.Error -> PaywallViewModel.setLoading(vm)
                    }
                }
            }

            1 -> {
                val playerState = value as PlayerState
                // Player states are passed on only while the text-to-speech model is not playing
                // the current article, so updates for the article being read are dropped.
                if (!(delegate as TextToSpeechViewModel).isPlayingCurrentArticle()) {
                    (owner as FlowCollector<Any?>).emit(playerState)
                }
            }

            2 -> {
                val bookmarked = value as Boolean
                val holder = delegate as TeaserNin1ItemView
                (owner as TeaserNin1View).let {
                    // The emitted flag decides whether the item's bookmark icon is shown as active
                    // or inactive, using the helper looked up from the owning view.
                    if (bookmarked) {
                        TeaserNin1View.bookmarksUiHelperOf(it)
                            .activateBookmarkInUi(holder.binding.bookmarkIcon)
                    } else {
                        TeaserNin1View.bookmarksUiHelperOf(it)
                            .deactivateBookmarkInUi(holder.binding.bookmarkIcon)
                    }
                }
            }

            3 -> {
                val response = value as Resource
                val vm = delegate as WidgetViewModel
                // Success replaces only the articles list, while any other response resets the
                // whole state to an empty GlanceState; the response itself is forwarded unchanged
                // in both cases.
                if (response is Resource.Success) {
                    vm.uiState.update { it.copy(articles = response.value as List<*>) }
                } else {
                    vm.uiState.update { GlanceState(null, emptyList()) }
                }
                (owner as FlowCollector<Any?>).emit(response)
            }

            4 -> {
                // Keeps only entries whose key equals the external-content purpose id, which is
                // read again for each element; an empty result is still forwarded.
                val entries = (value as List<*>).filter {
                    (it as Map.Entry<*, *>).key == (delegate as ArticleDetailViewModel)
                        .consentHelper
                        .externalContentPurposeId()
                }
                (owner as FlowCollector<Any?>).emit(entries)
            }

            5 -> {
                val bookmarked = value as Boolean
                val bookmarkView = delegate as ImageView
                val holder = owner as TickerItemViewHolder
                val activity = holder.activity
                if (bookmarked) {
                    holder.bookmarkHelper.activateBookmarkInUi(bookmarkView)
                    AnalyticsTracker
                    activity.javaClass
                } else {
                    holder.bookmarkHelper.deactivateBookmarkInUi(bookmarkView)
                    AnalyticsTracker
                    activity.javaClass
                }
                // Cleared after either branch so that another bookmark toggle on this holder can
                // start.
                holder.bookmarkInProgress = false
            }

            // The failure is stored in the delegate ref before being rethrown, so the caller can
            // later see which exception ended collection.
            6 -> try {
                (owner as FlowCollector<Any?>).emit(value)
            } catch (t: Throwable) {
                (delegate as Ref.ObjectRef<Throwable?>).element = t
                throw t
            }

            7 -> {
                val progress = owner as Ref.IntRef
                // Drops the first value and forwards the rest: with the counter at 0 the first
                // value only raises it to 1, and every later value passes through.
                if (progress.element >= 1) {
                    (delegate as FlowCollector<Any?>).emit(value)
                } else {
                    progress.element++
                }
            }

            // The value is read as a subscriber count, so 0 does nothing and 2 emits START if it
            // has not been sent yet.
            8 -> emitStart((value as Number).toInt())
            // The emitted value is ignored; every emission triggers authentication handling for
            // the given activity.
            9 -> (owner as AuthViewModel).onAuthenticated(delegate as MainActivity)
            else -> {
                val loadState = (delegate as ContentViewModel).mutableLoadState
                val response = value as Resource
                // Success sets IDLE and yields the author page, which may be null, while Error
                // sets ERROR and yields null, so one result is emitted per response.
                val result = when (response) {
                    is Resource.Success -> {
                        loadState.value = LoadState.IDLE
                        response.value as AuthorPageVO?
                    }
                    is Resource.Error -> {
                        loadState.value = LoadState.ERROR
                        null
                    }
                }
                (owner as FlowCollector<Any?>).emit(result)
            }
        }
    }
}
