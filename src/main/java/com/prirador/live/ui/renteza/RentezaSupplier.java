/*
 * Wraps one RentezaFragment so that each invoke runs VisibilityCollector.handleRefresh on it and
 * returns that result. It keeps no other state.
 */
package com.prirador.live.ui.renteza;

import mi.a_2;

public final class RentezaSupplier implements a_2 {
    public final RentezaFragment fragment;

    public RentezaSupplier(RentezaFragment RentezaFragment) {
        this.fragment = RentezaFragment;
    }

    @Override // mi.a_2
    public final Object invoke() {
        return VisibilityCollector.handleRefresh(this.fragment);
    }
}
