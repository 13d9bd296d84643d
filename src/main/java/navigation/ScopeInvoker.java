/*
 * Adapts a one-argument Function1 callback into a no-argument VoidAction that is bound to a single
 * ThemeMode.
 */
package navigation;

import app.settings.OptionSelected;

import kotlin.jvm.functions.Function1;
import functions.VoidAction;

import lang.Unit;

import model.ThemeMode;

/**
 * [ScopeInvoker] implements [VoidAction] and, in [invoke], passes an [OptionSelected] for the
 * configured [ThemeMode] to the action.
 */
public final class ScopeInvoker implements VoidAction {
    public final Function1 action;
    public final ThemeMode config;
    /**
     * Selects the switch branch in invoke, but every value leads to the same result.
     */
    public final int mode;

    public ScopeInvoker(Function1 function1, ThemeMode themeMode, int i) {
        this.mode = i;
        this.action = function1;
        this.config = themeMode;
    }

    @Override
    public final Object invoke() {
        // Mode 0 and any other mode take the same path: a new OptionSelected wrapping config is
        // passed to action. Unit.INSTANCE is returned whatever action returns.
        switch (this.mode) {
            case 0:
                OptionSelected option = new OptionSelected(this.config);
                this.action.invoke(option);
                break;
            default:
                OptionSelected option2 = new OptionSelected(this.config);
                this.action.invoke(option2);
                break;
        }
        return Unit.INSTANCE;
    }
}
