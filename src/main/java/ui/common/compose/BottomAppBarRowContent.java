/*
 * Draws a bottom app bar row with a primary icon button at the start and a weighted spacer. When
 * showSecondary is set, a secondary icon button and a bookmark button follow. The click handlers
 * and flags are fixed at construction, and the row scope is the only composable input checked for
 * skipping.
 */
package ui.common.compose;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.IconButtonKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.bookmark.BookmarkButton;
import app.theme.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class BottomAppBarRowContent implements Function3<RowScope, Composer, Integer, Unit> {
    public final Function0 primaryAction;
    public final boolean showSecondary;
    public final Function0 secondaryAction;
    public final boolean showTertiary;
    public final Function0 tertiaryAction;

    public BottomAppBarRowContent(Function0 primaryAction, boolean showSecondary, Function0 secondaryAction, boolean showTertiary, Function0 tertiaryAction) {
        this.primaryAction = primaryAction;
        this.showSecondary = showSecondary;
        this.secondaryAction = secondaryAction;
        this.showTertiary = showTertiary;
        this.tertiaryAction = tertiaryAction;
    }

    @Override
    public Unit invoke(RowScope rowScope, Composer composer, Integer num) {
        invoke(rowScope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope BottomAppBar, Composer composer, int changed) {
        // Bits 1–2 hold the row scope's change state. When the caller left them unknown, the
        // composer is asked and records 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            changed |= composer.changed(BottomAppBar) ? 4 : 2;
        }
        if (!composer.shouldExecute((changed & 19) != 18, changed & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-551567689, changed, -1, "com.prirador.live.ui._common.compose.HbBottomAppBar.<anonymous>.<anonymous> (HbBottomAppBar.kt:102)");
        }
        // Flags 24576 put 3 into the fifth parameter's bits (13–15), which marks the constant icon
        // lambda static. Mask 14 sets bits 1–3, so modifier, enabled and interaction source take
        // their defaults.
        IconButtonKt.IconButton(this.primaryAction, null, false, null, ComposableLambdas.previewLambda1, composer, 24576, 14);
        // Weight 1 with fill true makes the spacer take all free width, which pushes the later
        // buttons to the row's end.
        SpacerKt.Spacer(BottomAppBar.weight(Modifier.Companion, 1.0f, true), composer, 0);
        if (this.showSecondary) {
            // Each branch opens a replace group with its own key, so showing and hiding the
            // secondary buttons count as different content.
            composer.startReplaceGroup(792305277);
            IconButtonKt.IconButton(this.secondaryAction, null, false, null, ComposableLambdas.previewLambda2, composer, 24576, 14);
            Dp.Companion companion = Dp.Companion;
            BookmarkButton.ShowBookmarkButton(this.showTertiary, companion.getUnspecified_D9Ej5fM(), AppColors.getIconTint(MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable)), 0.0f, 0, this.tertiaryAction, composer, 48, 24);
        } else {
            composer.startReplaceGroup(788204907);
        }
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
