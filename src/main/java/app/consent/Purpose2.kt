/*
 * Wraps a purpose alias string in an inline value class ordered by plain string comparison of
 * aliases. The private constructor means instances come only from the four named constants or from
 * custom, which validates the alias first.
 */
package app.consent

@JvmInline
value class Purpose2 private constructor(
    val alias: String
) : Comparable<Purpose2> {

    override fun compareTo(other: Purpose2): Int {
        return alias.compareTo(other.alias)
    }

    override fun toString(): String {
        return "Purpose(alias=$alias)"
    }

    companion object {

        private val standardAliases: Array<String> = arrayOf("AM", "CP", "AD", "PR", "DL")

        val amAlias: Purpose2 = Purpose2("AM")

        val cpAlias: Purpose2 = Purpose2("CP")

        val adAlias: Purpose2 = Purpose2("AD")

        val prAlias: Purpose2 = Purpose2("PR")

        /**
         * Throws IllegalArgumentException for a blank alias, one over 32 characters, or one equal
         * to a standard alias ignoring case, so "ad" is rejected.
         */
        fun custom(alias: String): Purpose2 {
            require(!alias.isBlank()
                    && alias.length <= 32
                    && !standardAliases.contains(alias.uppercase())
            ) { "Invalid custom purpose" }
            return Purpose2(alias)
        }
    }
}
