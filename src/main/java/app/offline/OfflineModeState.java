/*
 * Immutable value pairing an offline-mode flag with a loading flag. Equality, hash code and text
 * form are all based on both fields, so two instances with the same flags are equal and hash
 * alike.
 */
package app.offline;

public final class OfflineModeState {
    public final boolean offlineModeActive;
    public final boolean loading;

    public OfflineModeState(final boolean offlineModeActive, final boolean loading) {
        this.offlineModeActive = offlineModeActive;
        this.loading = loading;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OfflineModeState)) {
            return false;
        }
        final OfflineModeState offlineModeState = (OfflineModeState)o;
        if (this.offlineModeActive != offlineModeState.offlineModeActive) {
            return false;
        }
        return this.loading == offlineModeState.loading;
    }
    
    @Override
    public final int hashCode() {
        // Standard multiply-by-31 combination. Example: (true, false) gives 1231 * 31 + 1237 =
        // 38161 + 1237 = 39398.
        final int n = Boolean.hashCode(this.offlineModeActive) * 31;
        final boolean loading = this.loading;
        return n + Boolean.hashCode(loading);
    }
    
    @Override
    public final String toString() {
        return "OfflineModeState(offlineModeActive=" + this.offlineModeActive + ", loading=" + this.loading + ")";
    }
}
