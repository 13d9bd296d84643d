/*
 * Packs many unrelated zero-argument actions into one callable type: each instance stores two
 * untyped values, subject and argument, plus an integer kind. invoke casts both values to the
 * types that kind expects and then runs its branch. The branches cover a pagination check, topic
 * reload and follow, URL path extraction, serializer descriptor and name-map building, reflection
 * and auth calls, and an analytics event. Values that do not match their kind's types fail with a
 * ClassCastException when invoke runs, not when the instance is built.
 */
package app.topic.compose

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListState
import androidx.window.reflection.ReflectionUtils
import app.analytics.AnalyticsClient
import app.analytics.AnalyticsTracker
import app.offline.OfflineViewModel
import app.sync3.ContentViewModel
import app.topic2.FollowTopic
import app.topic2.TopicScreenState
import app.topic2.TopicsViewModel
import app.util.PairBuilder
import com.prirador.live.ui.article.ui.ArticleFragment
import com.prirador.shared.domain.model.article.ArticleType
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.coroutines.flow.update
import od.d0_2
import rl.b1_2
import rl.x
import rl.y_2
import sl.w

/** Zero-argument callbacks that share one class and are selected by [kind]. */
class ActionLambda(
    @JvmField val subject: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * Puts the callback in subject and the state in argument, so kind 2 casts them in that order;
     * the parameter order is the reverse of the field order.
     */
    constructor(state: TopicScreenState, onFollow: (Any?) -> Any?) : this(onFollow, state, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any kind outside 0 to 11, including negative values, falls through to the analytics
        // branch at the end.
        when (kind) {
            0 -> {
                val listState = subject as LazyListState
                val state = argument as TopicScreenState
                // lastOrNull gives null when no item is laid out, which makes nearEnd false.
                val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                // Near the end of the list while more pages can be loaded
                val nearEnd = state.canPaginate && lastVisible != null &&
                        lastVisible.index >= listState.layoutInfo.totalItemsCount - 3
                // With totalItemsCount 20 and last visible index 17, 17 >= 17 makes nearEnd true
                // if canPaginate holds; a status of 1 returns true wherever the list is scrolled.
                return state.status == 1 || nearEnd
            }

            1 -> {
                val viewModel = subject as TopicsViewModel
                val context = argument as Context
                // The state is replaced with a default TopicScreenState before loading, so the
                // reload starts from that default and not from the previous data.
                viewModel._uiState.update { TopicScreenState() }
                viewModel.loadTopics(context, true)
                return Unit
            }

            2 -> {
                val onFollow = subject as (Any?) -> Any?
                val state = argument as TopicScreenState
                val topicPage = state.data
                if (topicPage != null) {
                    // No follow event is sent when data is null, and a null topicId becomes an
                    // empty string.
                    onFollow(FollowTopic(topicPage.title, topicPage.topicId ?: ""))
                }
                return Unit
            }

            3 -> {
                val serialName = subject as String
                val builder = argument as nl.f
                return cn.c.k(serialName, pl.c.d, arrayOf<pl.e>(), nl.e(builder, 0))
            }

            4 -> {
                val segments = subject as ArrayList<*>
                val url = argument as d0_2
                val urlString = url.i
                var path = ""
                if (!segments.isEmpty()) {
                    // The search for the first slash starts 3 characters past the length of
                    // url.l.d; if that string is 5 long, it starts at index 8. Empty segments, or
                    // no slash found, give an empty path.
                    val pathStart = urlString.indexOf('/', url.l.d.length + 3)
                    if (pathStart != -1) {
                        // The path stops before the first '?' or '#' after its start, or runs to
                        // the end of the string when neither appears.
                        val pathEnd = urlString.indexOfAny(charArrayOf('?', '#'), pathStart, false)
                        path = if (pathEnd == -1) {
                            urlString.substring(pathStart)
                        } else {
                            urlString.substring(pathStart, pathEnd)
                        }
                    }
                }
                return path
            }

            5 -> {
                val regex = subject as ok.n
                val input = argument as CharSequence
                val matcher = regex.d.matcher(input)
                // The matcher from regex.d covers the whole input and is passed on with start
                // index 0.
                return d4.a_2.a(matcher, 0, input)
            }

            6 -> {
                val serializer = subject as y_2
                val serialName = argument as String
                // An existing serializer.b is returned as is. Otherwise a new x is sized to
                // serializer.a, given each value's name with false, and returned without being
                // assigned to serializer.b, so a later call builds another one.
                var descriptor: b1_2? = serializer.b
                if (descriptor == null) {
                    val values = serializer.a
                    val created = x(serialName, values.size)
                    for (value in values) {
                        created.j(value.name, false)
                    }
                    descriptor = created
                }
                return descriptor
            }

            7 -> {
                ArticleFragment.trackArticlePageView(subject as ArticleFragment, argument as ArticleType)
                return Unit
            }

            8 -> {
                val viewModel = subject as OfflineViewModel
                val activity = argument as ComponentActivity
                viewModel.authHandler.receivedUnauthorized(activity)
                return Unit
            }

            9 -> {
                val descriptor = subject as pl.e
                val json = argument as sl.d_2
                val map = LinkedHashMap<String, Int>()
                // Keys are lowercased only when json.a.j is set and the descriptor's kind equals
                // pl.h.c.
                val lowercaseKeys = json.a.j && descriptor.kind == pl.h.c
                tl.p_2.p(descriptor, json)
                val count = descriptor.d()
                for (index in 0 until count) {
                    // singleOrNull yields null when an element has no w annotation or more than
                    // one, so such an element adds no alternative names.
                    val jsonNames = descriptor.f(index).filterIsInstance<w>().singleOrNull()
                    if (jsonNames != null) {
                        for (name in jsonNames.names) {
                            val key = if (lowercaseKeys) name.lowercase(Locale.ROOT) else name
                            tl.p_2.f(map, descriptor, key, index)
                        }
                    }
                    // Only with lowercasing on is the element's own name added too; for example,
                    // an element named UserId maps "userid" to its index.
                    val lowered: String? = if (lowercaseKeys) {
                        descriptor.e(index).lowercase(Locale.ROOT)
                    } else {
                        null
                    }
                    if (lowered != null) {
                        tl.p_2.f(map, descriptor, lowered, index)
                    }
                }
                // An empty result comes back as emptyMap instead of the unused LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }

            10 -> return ReflectionUtils.a(subject as Class<*>, argument as Method)

            11 -> return cn.c.u(Pair(subject as d0.f, argument as gi.d_2))

            else -> {
                val viewModel = subject as ContentViewModel
                val context = argument as Context
                val authorName = viewModel.authorName
                // The author name is read before this check, and no event is sent while tracking
                // is disabled.
                if (AnalyticsTracker.isTrackingEnabled) {
                    val client = AnalyticsTracker.getInstance(context, null) as AnalyticsClient
                    val params = arrayOf(
                        PairBuilder.build(client, "event_classification", "autoren"),
                        Pair("event_label_detail", authorName),
                    )
                    client.sendEvent("click.teaser", mapOf(*params))
                }
                return Unit
            }
        }
    }
}
