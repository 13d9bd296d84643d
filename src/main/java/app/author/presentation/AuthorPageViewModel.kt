package app.author.presentation

import com.prirador.live.data.models.content.AuthorPageVO
import com.prirador.shared.domain.model.Resource
import hl.f
import hl.g_2

class AuthorPageViewModel {
    class FetchAuthorPage {

        class AuthorPageFlowMapper(private val source: f<*>, private val viewModel: AuthorPageViewModel) :
            f<AuthorPageVO?> {
            override suspend fun collect(collector: g_2<AuthorPageVO?>) {
                source.collect(ResourceMappingCollector(collector, viewModel))
            }

            class ResourceMappingCollector<T>(
                private val collector: g_2<AuthorPageVO?>, private val viewModel: AuthorPageViewModel,
            ) : g_2<T> {
                override suspend fun emit(value: T) {
                    // Every value is cast to Resource. Any other type throws ClassCastException.
                    val authorPage = when (val resource = value as Resource<*>) {
                        is Resource.Error -> { viewModel.uiState.value = UiState.ERROR; null }
                        is Resource.Success -> {
                            // uiState is set before the page is emitted, so observers see the new
                            // state first.
                            viewModel.uiState.value = UiState.IDLE
                            resource.value as AuthorPageVO
                        }
                    }
                    collector.emit(authorPage)
                }
            }
        }

        class AuthorPageCollector(private val viewModel: AuthorPageViewModel) : g_2<AuthorPageVO?> {
            /**
             * Stores null as well, which clears any page already held in authorPageData.
             */
            override suspend fun emit(value: AuthorPageVO?) { storeAuthorPage(value) }
            private fun storeAuthorPage(vo: AuthorPageVO?) { viewModel.authorPageData.value = vo }
        }
    }
}
