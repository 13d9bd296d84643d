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

    OnboardingStep() {
    }
}
