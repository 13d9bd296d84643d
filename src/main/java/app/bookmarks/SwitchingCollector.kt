/*
 * Adapts one upstream FlowCollector so that a single class can serve many flows: each value is
 * cast to the type the chosen kind expects, and then one field of it, or a value derived from it,
 * is emitted. Branches that use let emit nothing when their projection is null, so those flows
 * filter as well as map.
 */
package app.bookmarks

import app.article.detail.ArticleDetailViewModel
import app.article.detail.ArticleState
import app.article.detail.ArticlesState
import app.auth2.AuthorizationState
import app.consent.PrivacySettingsState
import app.purposes.PurposeHolder
import app.drawer.DrawerState
import paywall.PaywallFragmentState
import paywall.PaywallState
import app.renteza.RentezaState
import app.state.AppStartState
import app.topic2.TopicScreenState
import app.topic.TopicsScreenState
import app.tts.TextToSpeechState
import com.prirador.live.util.helper.toGrants
import com.prirador.shared.domain.model.auth.AuthProgressState
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import kotlinx.coroutines.flow.FlowCollector

/** Forwards a projection of each incoming value to [upstream]; [kind] selects which one. */
class SwitchingCollector(
    val upstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {
    /**
     * Fixes kind to 21, the branch that flattens grant maps.
     */
    constructor(upstream: FlowCollector<Any?>, viewModel: ArticleDetailViewModel) : this(upstream, 21)

    /**
     * The casts are unchecked against the flow's real element type, so a value of the wrong type
     * throws ClassCastException. Any kind outside 0 to 28 reaches the AuthProgressState branch.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> upstream.emit((value as AuthorizationState).isLoggedIn)
            1 -> upstream.emit((value as AuthorizationState).isLoggedIn)
            2 -> upstream.emit((value as PaywallFragmentState).billingFlowResult)
            3 -> upstream.emit((value as AuthorizationState).isLoggedIn)
            4 -> upstream.emit((value as DrawerState).isNavDrawerOpened)
            5 -> upstream.emit((value as PurposeHolder).purposeGrants)
            6 -> upstream.emit((value as PurposeHolder).purposeGrants)
            // A null navigation target is dropped rather than forwarded.
            7 -> (value as ArticlesState).shouldNavigateToArticle?.let { upstream.emit(it) }
            8 -> upstream.emit((value as RentezaState).swipeAd)
            9 -> upstream.emit((value as RentezaState).shouldRefresh)
            10 -> upstream.emit((value as AppStartState).ownfigState)
            11 -> upstream.emit((value as TopicScreenState).status)
            12 -> (value as TopicScreenState).data?.topicId?.let { upstream.emit(it) }
            // A null list gives false. For example, a followed topic plus an unfollowed one gives
            // true, and an empty list gives false.
            13 -> upstream.emit((value as TopicsScreenState).followedTopics?.any { !it.isFollowed } ?: false)
            14 -> upstream.emit((value as PurposeHolder).purposeGrants)
            15 -> upstream.emit((value as AppStartState).ownfigState)
            16 -> upstream.emit((value as PrivacySettingsState).userHasAnyConsent)
            17 -> upstream.emit((value as RentezaState).swipeAd)
            18 -> upstream.emit((value as PrivacySettingsState).consentLayerAction)
            19 -> upstream.emit((value as PrivacySettingsState).isConsentProcessRunning)
            20 -> upstream.emit((value as AuthorizationState).isLoggedIn)
            // For example, a has p1=true and b has p1=true and p2=false. These flatten to three
            // entries, and distinct leaves p1=true and p2=false, because entries with equal key
            // and value collapse.
            21 -> upstream.emit((value as Map<*, GDPRPurposeGrants>).values.flatMap { it.purposeGrants.entries }.distinct())
            // Consumes lists like the one from kind 21. It emits true if any entry's value is true
            // and false for an empty list. A non-Boolean value throws.
            22 -> upstream.emit((value as List<Map.Entry<*, *>>).any { it.value as Boolean })
            // A null result from toGrants skips the emit.
            23 -> (value as SPConsents).toGrants()?.let { upstream.emit(it) }
            24 -> upstream.emit((value as PaywallState).webState)
            25 -> upstream.emit((value as AuthorizationState).isLoggedIn)
            // A null state or a missing audio or player state emits nothing.
            26 -> (value as TextToSpeechState?)?.audioState?.playerState?.let { upstream.emit(it) }
            27 -> (value as ArticleState).articleType?.let { upstream.emit(it) }
            // Non-null values pass through unchanged, and null values are dropped.
            28 -> value?.let { upstream.emit(it) }
            else -> upstream.emit((value as AuthProgressState).refreshError)
        }
    }
}
