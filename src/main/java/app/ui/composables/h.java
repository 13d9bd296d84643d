/*
 * No-argument action whose kind picks one of six static no-argument helpers to call; 5 and any
 * higher kind fall to ReportDrawnKt.e.
 */
package app.ui.composables;

public final class h implements functions.VoidAction {
    public final int d;

    public h(int kind) {
        this.d = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.d) {
            case 0:
                return ComposeBackHandler.a();
            case 1:
                return ActivityResultRegistryKt.c();
            case 2:
                return LocalActivityResultRegistryOwner.a();
            case 3:
                return LocalFullyDrawnReporterOwner.a();
            case 4:
                return LocalOnBackPressedDispatcherOwner.a();
            default:
                return ReportDrawnKt.e();
        }
    }
}
