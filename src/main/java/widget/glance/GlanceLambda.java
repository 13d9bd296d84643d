/*
 * Compose content for a Glance app widget, with kind choosing which of two nested lambdas an
 * instance runs. Kind 0 wraps everything in AppUtils.ApplyGlanceTheme and hands it a remembered
 * kind-1 lambda for the same owner. Any other kind reads the owner's WidgetViewModel, collects its
 * uiState as Compose State and shows either the article content or a placeholder. Both bodies are
 * skipped when the composer reports they need not run.
 */
package widget.glance;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import evnonia.GlanceComponents;
import evnonia.GlanceState;

import app.capping.WidgetViewModel;

import java.util.List;

import jh.g_2;
import jh.z_2;

import app.ui.common.AppUtils;

import flow.z0_2;

import zh.p_2;

public final class GlanceLambda implements p_2 {
    /**
     * 0 selects the themed outer wrapper; every other value selects the inner content body.
     */
    public final int kind;
    public final GlanceProvider owner;

    public GlanceLambda(GlanceProvider glanceProvider, int i) {
        this.kind = i;
        this.owner = glanceProvider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.kind) {
            case 0:
                // shouldExecute gets whether the low two bits of the change flags differ from 2,
                // plus bit 0; when it declines, the whole group is skipped and nothing is emitted.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2065587365, intValue, -1,
                                "com.prirador.live.widget.glance.ArticleAppWidget.provideGlance.<anonymous> (ArticleAppWidget.kt:23)");
                    }
                    // The inner kind-1 lambda is remembered under its own key, so recompositions
                    // reuse it instead of building a new one each time.
                    AppUtils.ApplyGlanceTheme(composer, 6,
                            ComposableLambdaKt.rememberComposableLambda(-1929148107, true, new GlanceLambda(this.owner, 1), composer, 54));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return z_2.a;
            default: {
                boolean shouldExecute = composer.shouldExecute((intValue & 3) != 2, intValue & 1);
                z_2 unit = z_2.a;
                if (shouldExecute) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1929148107, intValue, -1,
                                "com.prirador.live.widget.glance.ArticleAppWidget.provideGlance.<anonymous>.<anonymous> (ArticleAppWidget.kt:24)");
                    }
                    // The view model is looked up through owner.viewModelHolder each time this
                    // body runs.
                    z0_2 uiState = ((WidgetViewModel) ((g_2) this.owner.viewModelHolder).getValue()).uiState;
                    z_2 shown = null;
                    // Collecting as State makes this body recompose whenever uiState emits a new
                    // value.
                    State state = SnapshotStateKt.collectAsState(uiState, null, composer, 0, 1);
                    List articles = ((GlanceState) state.getValue()).articles;
                    // Only a null list picks the placeholder; an empty list still goes to
                    // GlanceContent.
                    if (articles == null) {
                        // Each branch opens a replace group with its own key, so Compose keeps the
                        // two branches apart when the list switches between null and non-null.
                        composer.startReplaceGroup(-293751889);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-293751888);
                        GlanceComponents.GlanceContent(articles, ((GlanceState) state.getValue()).images, composer, 0);
                        composer.endReplaceGroup();
                        // shown records that content was emitted; it stays null only on the
                        // null-list branch.
                        shown = unit;
                    }
                    // Without articles a placeholder is shown instead.
                    if (shown == null) {
                        composer.startReplaceGroup(1514547822);
                        GlanceComponents.PlaceholderContent(composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        // The empty group keeps the group structure of this branch in step with
                        // the placeholder branch.
                        composer.startReplaceGroup(1514544133);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                // Both the executed and the skipped path return the same unit value.
                return unit;
            }
        }
    }
}
