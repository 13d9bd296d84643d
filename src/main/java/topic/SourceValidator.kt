package topic

object SourceValidator {

    fun validate(sources: String?): Pair<Int, String?> {

        // Null or empty sources, or a true contains check against "Examplenews", give 8 with no
        // source; anything else gives 0 with the input unchanged.
        return if (sources.isNullOrEmpty() || sources.contains("Examplenews")) {
            8 to null
        } else {
            0 to sources
        }
    }
}
