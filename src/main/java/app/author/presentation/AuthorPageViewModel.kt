/*
 * Loads one author's page as soon as the ViewModel is created and keeps it in state flows for the
 * UI. The repository flow is wrapped by AuthorPageFlowMapper, whose per-item collector turns each
 * Resource into a uiState change plus a nullable AuthorPageVO. AuthorPageCollector then writes
 * that value into authorPageVO. Analytics calls are forwarded to the facade, and close() sends a
 * one-shot navigate-up event.
 */
package app.author.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import app.repository.ContentRepository
import com.prirador.live.data.models.content.AuthorPageVO
import com.prirador.live.data.models.content.SocialMediaType
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AuthorPageViewModel(
    private val contentRepository: ContentRepository,
    private val trackingHelper: AnalyticsFacade,
    private val authorName: String,
    private val authorId: String,
) : ViewModel() {
    enum class AuthorPageUiState { IDLE, LOADING, REFRESHING, ERROR }

    /**
     * Starts at LOADING because init fetches straight away; refresh() switches to REFRESHING
     * instead, and the mapper later sets IDLE or ERROR.
     */
    val uiState = MutableStateFlow(AuthorPageUiState.LOADING)
    /**
     * Null until the first success; an Error resource writes null again, so a failed refresh
     * clears a page that was already shown.
     */
    val authorPageVO = MutableStateFlow<AuthorPageVO?>(null)
    val isIntroDescriptionExpand = MutableStateFlow(false)
    /**
     * There is no replay, so an event sent while nobody collects is lost. The one-slot buffer lets
     * tryEmit succeed without suspending; a second close() before the collector takes the first is
     * dropped.
     */
    private val navigateUp = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    init {
        fetchAuthorPage()
    }

    private fun fetchAuthorPage() {
        // Collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            FetchAuthorPage.AuthorPageFlowMapper(contentRepository.getAuthorPage(authorId), this@AuthorPageViewModel)
                .collect(FetchAuthorPage.AuthorPageCollector(this@AuthorPageViewModel))
        }
    }

    fun refresh() {
        uiState.value = AuthorPageUiState.REFRESHING
        fetchAuthorPage()
    }

    fun onResume(context: Context) = trackingHelper.trackAuthorView(context, authorName, authorId)

    /** Called before one of the author's teasers opens. */
    fun loadData(context: Context) = trackingHelper.trackAuthorFollow(context, authorName)

    fun logSocialClick(context: Context, type: SocialMediaType) = trackingHelper.trackSocialShare(context, type)

    fun toggleIntroDescription() {
        isIntroDescriptionExpand.value = !isIntroDescriptionExpand.value
    }

    fun close() {
        navigateUp.tryEmit(Unit)
    }

    fun navigateUpEvents(): Flow<Unit> = navigateUp

    class FetchAuthorPage {

        class AuthorPageFlowMapper(private val source: Flow<*>, private val viewModel: AuthorPageViewModel) :
            Flow<AuthorPageVO?> {
            override suspend fun collect(collector: FlowCollector<AuthorPageVO?>) {
                source.collect(ResourceMappingCollector(collector, viewModel))
            }

            class ResourceMappingCollector<T>(
                private val collector: FlowCollector<AuthorPageVO?>, private val viewModel: AuthorPageViewModel,
            ) : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    // Every source element must be a Resource, and a Success must hold an
                    // AuthorPageVO; otherwise the casts throw ClassCastException inside the
                    // collection.
                    val authorPage = when (val resource = value as Resource<*, *>) {
                        is Resource.Error -> { viewModel.uiState.value = AuthorPageUiState.ERROR; null }
                        is Resource.Success -> {
                            viewModel.uiState.value = AuthorPageUiState.IDLE
                            resource.value as AuthorPageVO
                        }
                    }
                    // uiState is already updated by the time the value reaches the downstream
                    // collector.
                    collector.emit(authorPage)
                }
            }
        }

        class AuthorPageCollector(private val viewModel: AuthorPageViewModel) : FlowCollector<AuthorPageVO?> {
            override suspend fun emit(value: AuthorPageVO?) { storeAuthorPage(value) }
            private fun storeAuthorPage(vo: AuthorPageVO?) { viewModel.authorPageVO.value = vo }
        }
    }
}
