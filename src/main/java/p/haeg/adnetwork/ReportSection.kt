/*
 * Names the four sections a report can be split into.
 */
package p.haeg.adnetwork

enum class ReportSection {
    GENERAL_INFO, MEDIATIONS, AD_NETWORKS, FEATURES
}
