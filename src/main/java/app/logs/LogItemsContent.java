/*
 * Supplies the per-row content for a lazy list, with two layouts chosen by id. Id 0 renders auth
 * rows from pairs of time and message through AuthLogTextItem. Any other id renders tracking rows
 * from pairs of a number and a TrackingLogVO through TrackingLogComposable. Each branch first
 * folds whether the item scope and the index changed into a dirty bitmask, then runs or skips the
 * row. Each row is wrapped in a SelectionContainer so its text can be selected.
 */
package app.logs;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.prirador.live.data.models.helpscout.TrackingLogVO;

import java.util.ArrayList;
import java.util.List;

import jh.j;
import jh.z_2;

import zh.r;

// Auth ve Tracking loglarını listeleyen composable içerik bloğu.
public final class LogItemsContent implements r {
    /**
     * 0 for auth log rows and anything else for tracking log rows.
     */
    public final int id;
    /**
     * Backing list read by the lazy list's item index; the auth branch casts it to ArrayList, so
     * it must be one there.
     */
    public final List logs;

    public LogItemsContent(List list, int id) {
        this.id = id;
        this.logs = list;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        switch (this.id) {
            case 0: {
                LazyItemScope scope = (LazyItemScope) first;
                int index = ((Number) second).intValue();
                Composer composer = (Composer) third;
                int changed = ((Number) fourth).intValue();
                int dirty;
                // If the caller has not already said whether the scope changed, the composer is
                // asked and 4 (changed) or 2 (unchanged) is ORed in; with changed 0 and an
                // unchanged scope, dirty becomes 2.
                if ((changed & 6) == 0) {
                    dirty = (composer.changed(scope) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                // The index goes into the next bit field in the same way: 32 if it changed, 16 if
                // not; continuing the example, an unchanged index gives dirty 18.
                if ((changed & 0x30) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                // With the example value 18, 18 & 0x93 is 18, not 146, so the first argument is
                // true and the body can run.
                if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
                    }
                    // An index outside the list throws here; rows are read by position at
                    // composition time.
                    j pair = (j) ((ArrayList) logs).get(index);
                    composer.startReplaceGroup(-649203914);
                    // Each row gets its own remembered lambda that holds the index and the pair
                    // for that position.
                    SelectionContainerKt.SelectionContainer(null,
                            ComposableLambdaKt.rememberComposableLambda(-1836427245, true, new AuthLogTextItem(index, pair),
                                    composer, 54), composer, 48, 1);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return z_2.a;
            }
            default: {
                LazyItemScope scope = (LazyItemScope) first;
                int index = ((Number) second).intValue();
                Composer composer = (Composer) third;
                int changed = ((Number) fourth).intValue();
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.changed(scope) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    j pair = (j) logs.get(index);
                    composer.startReplaceGroup(-232321233);
                    // The pair's first element must be a Number and is shown as the row number;
                    // the second must be a TrackingLogVO.
                    int number = ((Number) pair.d).intValue();
                    TrackingLogVO log = (TrackingLogVO) pair.e;
                    SelectionContainerKt.SelectionContainer(null,
                            ComposableLambdaKt.rememberComposableLambda(1718923032, true, new TrackingLogComposable(number, log),
                                    composer, 54), composer, 48, 1);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return z_2.a;
            }
        }
    }
}
