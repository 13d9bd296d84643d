package stages

import app.repository.ContentRepository
import renteza.RentezaViewModel

/** Reads the pager's pages from the repository's section index and the current one from its view model. */
class StagesController(
    private val rentezaViewModel: RentezaViewModel,
    private val contentRepository: ContentRepository
) {
    val state: StagesUiState
        get() = StagesUiState(contentRepository.getRessortIndex(), rentezaViewModel.getCurrentRessortTitle())
}
