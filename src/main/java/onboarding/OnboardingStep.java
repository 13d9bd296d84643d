package onboarding;

import app.launch.IntentLauncher;

/**
 * Constant names are persisted as strings and parsed back with valueOf. Renaming a constant makes
 * earlier records unreadable, so that step would show again.
 */
public enum OnboardingStep {
    CMP_LAYER,
    PUSH;


    public static final IntentLauncher FACTORY = new IntentLauncher(27);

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
