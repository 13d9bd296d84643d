/*
 * Embeds an Android View through AndroidView, passing the factory, modifier and update callbacks
 * unchanged, but only outside inspection mode. In inspection mode it emits an empty replace group.
 * Changes to the three inputs are tracked in separate flag slots so an unchanged call can be
 * skipped. The restart scope receives an AndroidViewRestartScope holding the original arguments
 * and flags.
 */
package ui.common.compose;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectionModeKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import app.paywall.AndroidViewRestartScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class HbAndroidViewKt {
    public static final void HbAndroidView(Function1<? super Context, View> factory, Modifier modifier, Function1<? super View, Unit> update, Composer composer, int changedFlags) {
        Composer startRestartGroup = composer.startRestartGroup(-2014897532);
        int dirty;
        if ((changedFlags & 6) == 0) {
            // Slot 0 (mask 6) records the factory as 4 when its instance differs from the last
            // composition and 2 when it is the same. Modifier uses 16/32 and update uses 128/256.
            dirty = (startRestartGroup.changedInstance(factory) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= startRestartGroup.changed(modifier) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= startRestartGroup.changedInstance(update) ? 256 : 128;
        }
        // Mask 147 keeps bit 0 and the low bit of each slot. A result of 146 (2+16+128) means all
        // three inputs are unchanged, and only then may the body be skipped.
        if (startRestartGroup.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            startRestartGroup.startDefaults();
            if ((changedFlags & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
            }
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2014897532, dirty, -1, "com.prirador.live.ui._common.compose.HbAndroidView (HbAndroidView.kt:22)");
            }
            // Android views are not rendered in inspection (preview) mode.
            if (!startRestartGroup.consume(InspectionModeKt.getLocalInspectionMode()).booleanValue()) {
                startRestartGroup.startReplaceGroup(650740636);
                // Mask 1022 passes bits 1–9, the three parameter slots, on to AndroidView and
                // drops bit 0.
                AndroidView_androidKt.AndroidView(factory, modifier, update, startRestartGroup, dirty & 1022, 0);
            } else {
                startRestartGroup.startReplaceGroup(649946974);
            }
            startRestartGroup.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The caller's original changedFlags go to the restart scope, not the computed dirty
            // bits.
            endRestartGroup.updateScope(new AndroidViewRestartScope(factory, modifier, update, changedFlags));
        }
    }
}
