/*
 * Defines named consent presets, each pairing event names, allowed and blocked categories and
 * per-key sets of consent types with an enabled flag. Omitted arguments fall back to the constant
 * sets in the companion, copied per instance, and six shared presets are built there from them.
 * Identity is the name alone, so equals, hashCode and toString ignore every rule. The companion
 * presets are single shared objects whose vendorRules, pendingTypes and cache are mutable, so a
 * change made through one reference is seen wherever that preset is used.
 */
package app.analytics3

/**
 * Named consent preset with the event names, categories and property types it covers.
 */
class ConsentPreset(
    /** Preset name / identifier */
    val name: String,
    /** Event names the preset covers */
    val eventNames: Set<String> = CLICK_EVENT_NAMES.toMutableSet(),
    /** Categories that the preset may contain / affect */
    val categories: Set<ConsentCategory> = DEFAULT_CATEGORIES.toMutableSet(),
    /** Blocked categories */
    val blockedTypes: Set<ConsentCategory> = LinkedHashSet(),
    /** Property types per key, "*" being the catch-all key */
    val vendorRules: MutableMap<String, MutableSet<ConsentType>> =
        mutableMapOf("*" to ALL_TYPES.toMutableSet()),
    val enabled: Boolean = false
) {

    /**
     * Starts empty for every instance, the shared presets included, keeps insertion order and
     * plays no part in equality.
     */
    val pendingTypes: MutableSet<ConsentType> = LinkedHashSet()
    /**
     * Empty, insertion-ordered map from a string key to a set of types; it is mutable state on
     * shared objects and is ignored by equals and hashCode.
     */
    val cache: MutableMap<String, Set<ConsentType>> = LinkedHashMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance is never equal to a ConsentPreset, and
        // a null other gives a null class that differs, so false is returned.
        if (other?.javaClass != ConsentPreset::class.java) return false

        // Only names are compared, so two presets named alike but with different events or rules
        // count as equal; the safe cast cannot yield null after the class check.
        return name == (other as? ConsentPreset)?.name
    }

    /**
     * Hashes only the name to stay consistent with equals, so same-named presets replace each
     * other as set elements or map keys.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }

    companion object {

        /**
         * The five event names a preset gets when eventNames is not passed, as for EXEMPT and
         * CUSTOM.
         */
        val CLICK_EVENT_NAMES = setOf(
            "click.action",
            "click.download",
            "click.exit",
            "click.navigation",
            "page.display"
        )
        val DEFAULT_CATEGORIES = setOf(ConsentCategory.VISITOR, ConsentCategory.PRIVACY)

        /**
         * These four types form the whole "*" entry of OPT_OUT and NO_CONSENT and are also the
         * first members of ALL_TYPES.
         */
        val ESSENTIAL_TYPES: Set<ConsentType> = setOf(
            ConsentType(ConsentType.F),
            ConsentType(ConsentType.W),
            ConsentType(ConsentType.h1),
            ConsentType(ConsentType.i1)
        )

        /**
         * All ConsentTypes
         */
        val ALL_TYPES: Set<ConsentType> = ESSENTIAL_TYPES + setOf(
                ConsentType(ConsentType.d),
                ConsentType(ConsentType.e),
                ConsentType(ConsentType.f),
                ConsentType(ConsentType.r),
                ConsentType(ConsentType.s),
                ConsentType(ConsentType.v),
                ConsentType(ConsentType.w),
                ConsentType(ConsentType.x),
                ConsentType(ConsentType.y),
                ConsentType(ConsentType.z),
                ConsentType(ConsentType.A),
                ConsentType(ConsentType.B),
                ConsentType(ConsentType.C),
                ConsentType(ConsentType.D),
                ConsentType(ConsentType.E),
                ConsentType(ConsentType.G),
                ConsentType(ConsentType.H),
                ConsentType(ConsentType.I),
                ConsentType(ConsentType.J),
                ConsentType(ConsentType.K),
                ConsentType(ConsentType.L),
                ConsentType(ConsentType.M),
                ConsentType(ConsentType.N),
                ConsentType(ConsentType.O),
                ConsentType(ConsentType.P),
                ConsentType(ConsentType.Q),
                ConsentType(ConsentType.t0),
                ConsentType(ConsentType.u0),
                ConsentType(ConsentType.R),
                ConsentType(ConsentType.S),
                ConsentType(ConsentType.T),
                ConsentType(ConsentType.U),
                ConsentType(ConsentType.V),
                ConsentType(ConsentType.X),
                ConsentType(ConsentType.Y),
                ConsentType(ConsentType.Z),
                ConsentType(ConsentType.a0),
                ConsentType(ConsentType.b0),
                ConsentType(ConsentType.c0),
                ConsentType(ConsentType.d0),
                ConsentType(ConsentType.e0),
                ConsentType(ConsentType.f0),
                ConsentType(ConsentType.g0),
                ConsentType(ConsentType.h0),
                ConsentType(ConsentType.i0),
                ConsentType(ConsentType.j0),
                ConsentType(ConsentType.k0),
                ConsentType(ConsentType.l0),
                ConsentType(ConsentType.m0),
                ConsentType(ConsentType.n0),
                ConsentType(ConsentType.o0),
                ConsentType(ConsentType.p0),
                ConsentType(ConsentType.q0),
                ConsentType(ConsentType.r0),
                ConsentType(ConsentType.s0),
                ConsentType(ConsentType.v0),
                ConsentType(ConsentType.w0),
                ConsentType(ConsentType.x0),
                ConsentType(ConsentType.y0),
                ConsentType(ConsentType.z0),
                ConsentType(ConsentType.A0),
                ConsentType(ConsentType.B0),
                ConsentType(ConsentType.C0),
                ConsentType(ConsentType.D0),
                ConsentType(ConsentType.E0),
                ConsentType(ConsentType.F0),
                ConsentType(ConsentType.G0),
                ConsentType(ConsentType.H0),
                ConsentType(ConsentType.I0),
                ConsentType(ConsentType.J0),
                ConsentType(ConsentType.K0),
                ConsentType(ConsentType.L0),
                ConsentType(ConsentType.M0),
                ConsentType(ConsentType.N0),
                ConsentType(ConsentType.O0),
                ConsentType(ConsentType.P0),
                ConsentType(ConsentType.Q0),
                ConsentType(ConsentType.R0),
                ConsentType(ConsentType.S0),
                ConsentType(ConsentType.T0),
                ConsentType(ConsentType.U0),
                ConsentType(ConsentType.V0),
                ConsentType(ConsentType.W0),
                ConsentType(ConsentType.X0),
                ConsentType(ConsentType.Y0),
                ConsentType(ConsentType.Z0),
                ConsentType(ConsentType.a1),
                ConsentType(ConsentType.b1),
                ConsentType(ConsentType.c1),
                ConsentType(ConsentType.d1)
            )

        /**
         * Covers every event via "*" and the ALL category, allows a single type under "*", and is
         * the only preset here with enabled set to true.
         */
        val OPT_IN = ConsentPreset(
            "optin",
            eventNames = mutableSetOf("*"),
            categories = mutableSetOf(ConsentCategory.ALL),
            vendorRules = mutableMapOf("*" to mutableSetOf(ConsentType(ConsentType.c))),
            enabled = true
        )

        /**
         * Covers every event but keeps the default VISITOR and PRIVACY categories and allows only
         * the essential types.
         */
        val OPT_OUT = ConsentPreset(
            "optout",
            eventNames = mutableSetOf("*"),
            vendorRules = mutableMapOf("*" to ESSENTIAL_TYPES.toMutableSet())
        )

        /**
         * Uses every default, so it must stay declared after the constant sets above: companion
         * properties initialize in order and the defaults read them during construction.
         */
        val EXEMPT = ConsentPreset("exempt")

        /**
         * Same settings as EXEMPT; the two differ, and compare unequal, only by name.
         */
        val CUSTOM = ConsentPreset("custom")

        /**
         * Covers every event with no allowed categories, blocks ALL, and keeps only the essential
         * types under "*".
         */
        val NO_CONSENT = ConsentPreset(
            "no-consent",
            eventNames = mutableSetOf("*"),
            categories = LinkedHashSet(),
            blockedTypes = mutableSetOf(ConsentCategory.ALL),
            vendorRules = mutableMapOf("*" to ESSENTIAL_TYPES.toMutableSet())
        )

        /**
         * Same as NO_CONSENT except that "*" allows the single type OPT_IN uses instead of the
         * essential types.
         */
        val NO_STORAGE = ConsentPreset(
            "no-storage",
            eventNames = mutableSetOf("*"),
            categories = LinkedHashSet(),
            blockedTypes = mutableSetOf(ConsentCategory.ALL),
            vendorRules = mutableMapOf("*" to mutableSetOf(ConsentType(ConsentType.c)))
        )
    }
}
