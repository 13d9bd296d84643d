/*
 * Turns each topic-page result into state for the topics screen. Every emission first clears the
 * loading flag. Errors then reset or flag the state depending on their kind. Successes relabel
 * recent teaser times, merge pages, group teasers by local day with the newest day first, and
 * decide whether more pages exist. State lives in the view model's MutableStateFlow and its
 * selectedTopicIds field, and both are written here.
 */
package app.topic2

import android.content.Context
import com.prirador.live.R
import com.prirador.live.data.models.content.ArticleWithDateVO
import com.prirador.live.data.models.content.TopicPageResponse
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import app.errors.ServerError
import ui.showInternetConnectivityErrorView

class TopicPageCollector(
    private val viewModel: MyNewsViewModel,
    private val context: Context
) : FlowCollector<Resource<TopicPageResponse, ServerError>> {

    override suspend fun emit(value: Resource<TopicPageResponse, ServerError>) {
        val resource = value
        val vm = viewModel
        val state: MutableStateFlow<TopicsScreenState> = vm.state
        // Loading ends for every outcome, including a cancelled request, before the result is
        // inspected.
        state.update { it.copy(isLoading = false) }
        when (resource) {
            is Resource.Error -> {
                val error = resource.error
                when (error) {
                    // These errors drop the accumulated teasers and show the error view. CANCELLED
                    // leaves the state untouched, and UNKNOWN drops the teasers without flagging
                    // an error.
                    ServerError.NETWORK, ServerError.SERVER, ServerError.UNAUTHORIZED -> {
                        state.update { it.copy(selectedTopicIds = null, showError = true) }
                    }

                    ServerError.CANCELLED -> {}

                    ServerError.UNKNOWN -> {
                        state.update { it.copy(selectedTopicIds = null) }
                    }

                    ServerError.NO_CONNECTION -> {
                        // With no connection the existing teasers are kept, and the connectivity
                        // view and a message are shown.
                        showInternetConnectivityErrorView(state)
                        vm.messages.show("Es gibt keine Verbindung zum Internet, bitte versuchen Sie es sp\u00e4ter erneut.")
                    }
                }
                Logger.e("Failed to fetch article teasers: $error")
            }

            is Resource.Success -> {
                val successValue: TopicPageResponse = resource.value
                // These are the teasers already on screen; after an error they are null and are
                // treated as empty.
                var topicsStamp = state.value.selectedTopicIds ?: emptyList()
                val teasers = successValue.topics.map { teaser ->
                    val timestamp = teaser.timestamp
                    if (timestamp != null) {
                        val now = System.currentTimeMillis()
                        // The timestamp is in seconds, so it is scaled to milliseconds. For
                        // example, a teaser 90 minutes old gives diffMinutes 90 and diffHours 1,
                        // so it reads as one hour ago.
                        val diffMillis = now - (timestamp * 1000)
                        val diffMinutes = diffMillis / 60_000
                        val diffHours = diffMillis / 3_600_000

                        // A future timestamp gives a negative difference, so it also reads as just
                        // now.
                        val updatedTimestampLabel = when {
                            diffMinutes < 5 -> {
                                context.getString(R.string.teaser_just_now)
                            }

                            diffMinutes < 60 -> {
                                context.getString(R.string.teaser_minutes_ago, diffMinutes.toInt())
                            }

                            diffHours < 5 -> {
                                context.getString(R.string.teaser_hours_ago, diffHours.toInt())
                            }

                            else -> {
                                // Teasers five or more hours old keep the publishDate sent by the
                                // server.
                                teaser.publishDate
                            }
                        }
                        teaser.copy(publishDate = updatedTimestampLabel)
                    } else {
                        teaser
                    }
                }
                // On page 1 the view model's id set is replaced; later pages leave it unchanged.
                if (successValue.page == 1) {
                    vm.selectedTopicIds = teasers.map { it.cmsId }.toSet()
                }
                // Later pages put the new teasers ahead of the old ones, and distinctBy keeps the
                // first copy, so a repeated cmsId keeps the newer teaser.
                val teaserList = if (successValue.page == 1) teasers else (teasers + topicsStamp).distinctBy {
                    it.cmsId
                }
                // This second pass also removes duplicates within page 1 itself.
                val allTeasers = teaserList.distinctBy {
                    it.cmsId
                }
                // Teasers are grouped by day in the device's default zone, and the newest day
                // comes first. Undated teasers form a null group that compareValues ranks lowest,
                // so it sorts last.
                val sortedTeasers =
                    allTeasers.groupBy { it: TopicPageTeaser -> it.timestamp?.let { Instant.ofEpochSecond(it.toLong()).atZone(ZoneId.systemDefault()).toLocalDate() } }
                        .toSortedMap(compareByDescending { it })
                val roleAssignments = sortedTeasers.map { (date, articles) ->
                    val today = LocalDate.now()
                    // Today and yesterday get fixed labels, other days use the format pattern from
                    // resources, and the undated group gets no title.
                    val title = when (date) {
                        null -> null
                        today -> context.getString(R.string.date_today)
                        today.minusDays(1) -> context.getString(R.string.date_yesterday)
                        else -> date.format(DateTimeFormatter.ofPattern(context.getString(R.string.date_format_default)))
                    }
                    ArticleWithDateVO(title, articles)
                }
                // For example, a total of 45 with 40 merged teasers allows another load.
                val nextPagePossible = successValue.total > teaserList.size
                state.update {
                    it.copy(
                        selectedTopicIds = teaserList,
                        articlesWithDate = roleAssignments,
                        showError = false,
                        canLoadMore = nextPagePossible
                    )
                }
            }
        }
    }
}
