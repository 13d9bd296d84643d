/*
 * Holds one static, mutable Koin reference shared across the process.
 */
package app.services.holder;

import app.state2.Koin;

public final class ServiceHolder {
    public static final ServiceHolder INSTANCE = new ServiceHolder();
    public static Koin delegate;

}
