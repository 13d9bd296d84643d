/*
 * Runs a disposable effect tied to the current LifecycleOwner with a caller-supplied handler. It
 * reads LocalLifecycleOwner, remembers a Function1 built from the owner and the handler, and hands
 * it to DisposableEffect keyed on the owner. The remembered function is rebuilt when the owner
 * instance or the handler changes. The body is skipped when the handler is unchanged and no
 * restart is forced.
 */
package ui.common.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public abstract class LifecycleEffect {

    public static final void lifecycleEffect(Function1 lifecycleEventHandler, Composer composer, int changed) {
        Composer startRestartGroup = composer.startRestartGroup(2112090254);
        int dirty;
        // With no caller info for the handler, instance identity decides: 4 means changed, 2 means
        // the same.
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changedInstance(lifecycleEventHandler) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // (dirty & 3) == 2 means the handler is the same and the force bit is clear, which skips
        // the body.
        if (startRestartGroup.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2112090254, dirty, -1,
                        "com.prirador.live.ui._common.compose.ComposableLifecycle (ComposableLifecycle.kt:12)");
            }
            LifecycleOwner lifecycleOwner = (LifecycleOwner) startRestartGroup.consume(
                    AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
            // True when the handler's slot bits mark it as changed.
            boolean handlerChanged = (dirty & 0xe) == 4;
            boolean changedInstance = startRestartGroup.changedInstance(lifecycleOwner) | handlerChanged;
            Object remembered = startRestartGroup.rememberedValue();
            // Rebuilt on a new owner or handler, and on first composition when the slot is still
            // empty.
            if (changedInstance || remembered == Composer.Companion_2.getEmpty()) {
                remembered = new androidx.work.impl.model.i(lifecycleOwner, lifecycleEventHandler, 4);
                startRestartGroup.updateRememberedValue(remembered);
            }
            EffectsKt.DisposableEffect(lifecycleOwner, (Function1) remembered, startRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScope = startRestartGroup.endRestartGroup();
        if (scopeUpdateScope != null) {
            // Gives the restart scope an object holding changed and the handler, for a later
            // recomposition.
            scopeUpdateScope.updateScope(new androidx.activity.compose.m(changed, 2, lifecycleEventHandler));
        }
    }
}
