/*
 * Maps onboarding step ordinals to the case numbers used in MainEventCollector: ordinal 0 to 1,
 * ordinal 1 to 2, and every other ordinal to 0.
 */
package app.main;

import onboarding.OnboardingStep;

public abstract class OnboardingStepMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[OnboardingStep.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
