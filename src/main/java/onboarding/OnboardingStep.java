package onboarding;

/**
 * Constant names are persisted as strings and parsed back with valueOf. Renaming a constant makes
 * earlier records unreadable, so that step would show again.
 */
public enum OnboardingStep {
    CMP_LAYER,
    PUSH;


    // The enum's companion, which R8 had merged into app.launch.IntentLauncher (kind 27, no branch of its own).
    public static final Object FACTORY = new Object();

    /** The step stored under name, or null when no constant has that name. */
    public static OnboardingStep fromName(String name) {
        try {
            return valueOf(name);
        } catch (Throwable unused) {
            return null;
        }
    }

    OnboardingStep() {
    }
}
