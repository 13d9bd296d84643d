/*
 * Logs the three ad-analysis callbacks at debug level. Each handler replaces a null info object,
 * or a null nested field, with null in the logged text instead of dereferencing it.
 */
package mibefen;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AHAnalyze;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.mibefen.sdk.engine.listeners.AdIncidentInfo;

import java.util.Arrays;

import logging.AppLogger;
import util.ComposeNodeHelper;

public final class AdAnalysisListener implements AHAnalyze {
    @Override
    public final void onAdAnalyzed(AdAnalyzedInfo adResult) {
        AHAdAnalyzedResult analyzedResult;
        // Logs only the description of the analyzed result; no other fields of adResult are read.
        AppLogger.INSTANCE.debug(ComposeNodeHelper.concat("MibeFen SDK onAdAnalyzed, result: ", (adResult == null || (analyzedResult = adResult.getAnalyzedResult()) == null) ? null : analyzedResult.getDescription()));
    }

    @Override
    public final void onAdBlocked(AdIncidentInfo adIncidentInfo) {
        AdBlockReason[] blockReasons;
        // Blocked events log getBlockReasons. Arrays.toString gives text such as "[A, B]" for a
        // two-element array.
        AppLogger.INSTANCE.debug(ComposeNodeHelper.concat("MibeFen SDK onAdBlocked, reason: ", (adIncidentInfo == null || (blockReasons = adIncidentInfo.getBlockReasons()) == null) ? null : Arrays.toString(blockReasons)));
    }

    @Override
    public final void onAdIncident(AdIncidentInfo adIncidentInfo) {
        AdBlockReason[] reportReasons;
        // Unlike onAdBlocked, this reads getReportReasons from the same info type.
        AppLogger.INSTANCE.debug(ComposeNodeHelper.concat("MibeFen SDK onAdIncident, reason: ", (adIncidentInfo == null || (reportReasons = adIncidentInfo.getReportReasons()) == null) ? null : Arrays.toString(reportReasons)));
    }
}
