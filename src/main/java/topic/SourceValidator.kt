package topic

import bl.q

object SourceValidator {

    fun validateSource(sources: String?): Pair<Int, String?> {

        // Null or empty sources, or a true q.G1 check against "Examplenews", give 8 with no
        // source; anything else gives 0 with the input unchanged.
        return if (sources.isNullOrEmpty() || q.G1(sources, "Examplenews")) {
            8 to null
        } else {
            0 to sources
        }
    }
}
