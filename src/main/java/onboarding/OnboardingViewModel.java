/*
 * Decides which onboarding step, if any, should be shown next and publishes it as a read-only
 * state flow. Construction starts a UiTaskSuspendLambda coroutine in the view model scope.
 * updateStep weighs the names of steps already shown, the start count, the first-start flag and
 * two push consents to pick the consent layer, the push prompt or nothing. markStepShown records a
 * step and then recomputes.
 */
package onboarding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.newsticker.UiTaskSuspendLambda;

import com.prirador.live.util.helper.ConsentHelper;
import com.prirador.live.util.helper.StartupHelper;
import com.prirador.shared.data.local.PreferencesDataSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kh.v_2;

import rk.d0_2;
import rk.n0_2;

import flow.o1_2;
import flow.q;
import flow.z0_2;

import yk.e;

public final class OnboardingViewModel extends ViewModel {
    /**
     * The flow starts at null, meaning there is no step to show until updateStep sets one.
     */
    public final o1_2 mutableStep = q.c(null);
    public final PreferencesDataSource preferences;
    public final StartupHelper startupHelper;
    public final z0_2 step;
    public final ConsentHelper consentHelper;

    public OnboardingViewModel(PreferencesDataSource preferencesDataSource, StartupHelper startupHelper, ConsentHelper consentHelper) {
        super();
        e default_ = n0_2.a;
        default_.getClass();
        this.preferences = preferencesDataSource;
        this.startupHelper = startupHelper;
        this.consentHelper = consentHelper;
        this.step = new z0_2(this.mutableStep);
        d0_2.C(ViewModelKt.getViewModelScope(this), default_, null, new UiTaskSuspendLambda(this, null, 10), 2);
    }

    public final void updateStep() {
        Object obj;
        PreferencesDataSource preferencesDataSource = this.preferences;
        // Stored names that match no enum constant are dropped, so unknown entries never affect
        // the decision.
        Iterator it = ((Iterable) preferencesDataSource.getOnboardingStepsShown()).iterator();
        ArrayList arrayList = new ArrayList();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String string = (String) it.next();
            OnboardingStep.FACTORY.getClass();
            string.getClass();
            try {
                obj = OnboardingStep.valueOf(string);
            } catch (Throwable unused) {
                obj = null;
            }
            OnboardingStep onboardingStep = (OnboardingStep) obj;
            if (onboardingStep != null) {
                arrayList.add(onboardingStep);
            }
        }
        boolean z = true;
        // Example: on a second start, after the first start was completed, this is false, so the
        // consent layer is not offered even if it was never shown.
        boolean z2 = preferencesDataSource.getAppStartCount() == 1 || !this.startupHelper.getFirstStartEverAlreadyDone();
        if (!preferencesDataSource.getConsentOneSignalAccepted() && !preferencesDataSource.getConsentSalesforceAccepted()) {
            z = false;
        }
        OnboardingStep onboardingStep2 = OnboardingStep.CMP_LAYER;
        // The consent layer is chosen when this is a first start and it has not been shown.
        // Otherwise push is chosen when it has not been shown and at least one of the two consents
        // is accepted. Otherwise the result is null.
        if (!z2 || arrayList.contains(onboardingStep2)) {
            onboardingStep2 = OnboardingStep.PUSH;
            if (arrayList.contains(onboardingStep2) || !z) {
                onboardingStep2 = null;
            }
        }
        o1_2 mutableStateFlow = this.mutableStep;
        // The loop reads the current value and retries i with it until i reports success.
        while (true) {
            Object value = mutableStateFlow.getValue();
            if (mutableStateFlow.i(value, onboardingStep2)) {
                return;
            }
        }
    }

    public final void markStepShown(OnboardingStep onboardingStep) {
        PreferencesDataSource preferencesDataSource = this.preferences;
        Set mutableSet = v_2.h1((Iterable) preferencesDataSource.getOnboardingStepsShown());
        // add returns false for a step already recorded, so a repeated call writes nothing and
        // does not recompute.
        if (mutableSet.add(onboardingStep.toString())) {
            preferencesDataSource.setOnboardingStepsShown(v_2.i1(mutableSet));
            updateStep();
        }
    }
}
