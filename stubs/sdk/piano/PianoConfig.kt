// Stand-in for the Piano Analytics SDK's configuration (the SDK is not served by the registry).
package piano

/** Collect domain and site id; the stand-in sends nothing, so they are only kept. */
class PianoConfig private constructor(val collectDomain: String, val site: Int) {
    class Builder {
        private var collectDomain = ""
        private var site = 0

        fun collectDomain(domain: String) = apply { collectDomain = domain }

        fun site(site: Int) = apply { this.site = site }

        fun build(): PianoConfig = PianoConfig(collectDomain, site)
    }
}
