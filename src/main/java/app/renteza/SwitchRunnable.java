/*
 * Wraps a call to RentezaViewModel.reloadRenteza in a Runnable so that the reload can be posted or
 * run later.
 */
package app.renteza;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    /**
     * Held strongly, so the view model stays reachable for as long as this runnable is queued or
     * kept.
     */
    public final RentezaViewModel target;

    public SwitchRunnable(RentezaViewModel rentezaViewModel, int kind) {
        this.kind = kind;
        this.target = rentezaViewModel;
    }

    @Override
    public final void run() {
        // Both branches call reloadRenteza, so every kind value reloads the renteza.
        switch (this.kind) {
            case 0:
                this.target.reloadRenteza();
                break;
            default:
                this.target.reloadRenteza();
                break;
        }
    }
}
