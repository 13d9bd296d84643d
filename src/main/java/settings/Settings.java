package settings;

/**
 * The settings part of a DispatchConfig. Written from its one user, DispatchConfig, which only
 * holds it; no member of it is called.
 */
public interface Settings {
}
