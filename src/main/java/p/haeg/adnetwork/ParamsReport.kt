package p.haeg.adnetwork

import p.haeg.adapter.AdLogger

/** The report of an ad's parameters (its unmuted video) the player feature sends. */
class ParamsReport(val params: AdParams) {
    override fun toString(): String = "ParamsReport(videoUrl=${params.videoUrl})"
}

/** Sends a feature's report; the SDK's event upload is not built, so it goes to the SDK log. */
fun reportData(report: ParamsReport) {
    AdLogger.log(report.toString())
}
