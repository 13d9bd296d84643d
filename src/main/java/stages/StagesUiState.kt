package stages

/**
 * The pages of the news pager (section titles, first to last) and the one shown now, as the
 * teaser list's end item reads them.
 */
data class StagesUiState(val stages: List<String>, val currentStage: String)
