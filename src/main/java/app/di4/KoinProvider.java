package app.di4;

/**
 * Implementers decide which ym.a_2 instance getKoin hands to callers.
 */
public interface KoinProvider {

    ym.a_2 getKoin();

}
