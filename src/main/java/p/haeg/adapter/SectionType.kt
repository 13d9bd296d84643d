package p.haeg.adapter

/** The sections of the SDK's integration dashboard, one tab each. */
enum class SectionType {
    GENERAL_INFO,
    MEDIATIONS,
    AD_NETWORKS,
    FEATURES
}
