package app.di4;

import org.koin.core.Koin;

/**
 * Implementers decide which Koin instance getKoin hands to callers.
 */
public interface KoinProvider {

    Koin getKoin();

}
