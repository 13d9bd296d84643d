/*
 * Lazy-value supplier for ProcessInfoHolder whose mode picks the result. Mode 0 returns the name
 * from the holder's ProcessDetails, and any other mode asks ProcessNames.currentProcessName with
 * the holder's context.
 */
package app.config;

import functions.VoidAction;

public final class SupplierAdapter implements VoidAction {
    public final int mode;
    public final ProcessInfoHolder holder;

    public SupplierAdapter(ProcessInfoHolder processInfoHolder, int mode) {
        this.mode = mode;
        this.holder = processInfoHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ((ProcessDetails) this.holder.sessionProvider.getValue()).processName;
            default:
                return ProcessNames.currentProcessName(this.holder.context);
        }
    }
}
