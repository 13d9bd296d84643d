/*
 * Holds the privacy settings screen state in a state flow and turns consent-layer actions into
 * logout, login or offer navigation. The state starts with every flag false and no action. Both
 * handleConsentAction and PrivacyStateCollector replace it by copying the current value in a
 * compare-and-set loop, so concurrent writers retry instead of losing updates. handleConsentAction
 * clears the pending action after each of its three handled cases. launchConsentLayer starts the
 * consent layer coroutine on the IO dispatcher instead of the main one.
 */
package app.consent;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.auth2.AuthViewModel;
import app.paywall.ActionContinuation;

import com.prirador.live.ui.offer.ui.PurAboOfferActivity;
import com.prirador.live.util.helper.ConsentHelper;
import com.prirador.shared.data.local.PreferencesDataSource;
import com.prirador.shared.domain.repository.ConsentRepository;

import consentlayer.ConsentLayerCoroutine;

import flow.Flows;
import flow.MutableStateFlow;
import flow.MutableStateHolder;

import offer.PaywallViewModel;

import coroutines.CancellableJob;
import coroutines.CoroutineDispatcher;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import coroutines.DispatcherMain;

import cmp.CmpAction;

import scheduling.DefaultDispatcher;
import scheduling.IoDispatcher;

public final class ConsentViewModel extends ViewModel {
    public final ConsentHelper consentHelper;
    public final ConsentRepository consentRepository;
    public final AuthViewModel userSession;
    public final PreferencesDataSource preferences;
    public final CoroutineDispatcher dispatcher;
    public final MutableStateFlow state;
    public final MutableStateHolder stateFlow;
    public final String privacyPolicyUrl;

    public ConsentViewModel(ConsentHelper consentHelper, ConsentRepository consentRepository, AuthViewModel userSession, PreferencesDataSource preferences) {
        super();
        DefaultDispatcher defaultDispatcher = DispatcherMain.main;
        // getClass serves only as a null check on the main dispatcher before it is stored for
        // later launches.
        defaultDispatcher.getClass();
        this.consentHelper = consentHelper;
        this.consentRepository = consentRepository;
        this.userSession = userSession;
        this.preferences = preferences;
        this.dispatcher = defaultDispatcher;
        this.state = Flows.stateFlowOf(new PrivacySettingsState(false, false, null, false));
        this.stateFlow = new MutableStateHolder(this.state);
        this.privacyPolicyUrl = "https://www.publisher.example/datenschutzerklaerung/";
        // Work launched here runs in the view model scope, so it is cancelled when the view model
        // is cleared.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), this.dispatcher, null, new ActionContinuation(this, null, 23), 2);
    }

    public final void handleConsentAction(Activity activity, PaywallViewModel paywallViewModel, CmpAction consentLayerAction) {
        Object value;
        // Null check: a null paywall view model throws here, even for actions that never use it.
        paywallViewModel.getClass();
        // Maps the action to its enum ordinal plus one, so the first constant gives 1, the second
        // 2 and the third 3. A null action gives -1, and null or any later constant changes
        // nothing.
        int ordinal = consentLayerAction == null ? -1 : consentLayerAction.ordinal() + 1;
        AuthViewModel authViewModel = this.userSession;
        MutableStateFlow mutableStateFlow = this.state;
        if (ordinal == 1) {
            PreferencesDataSource preferencesDataSource = this.preferences;
            boolean isPurAboUser = preferencesDataSource.getIsPurAboUser();
            boolean userLoggedIn = authViewModel.userRepository.isUserLoggedIn();
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            // The login and subscription flags are read here on the calling thread and passed into
            // the logout coroutine as fixed values.
            LogoutCoroutine logoutCoroutine = new LogoutCoroutine(userLoggedIn, isPurAboUser, this, activity, null);
            CoroutineLauncher.launch(viewModelScope, this.dispatcher, null, logoutCoroutine, 2);
            // Mask 11 (1+2+8) keeps the hint, running and consent flags and takes the null
            // argument for the action, so only the pending action is cleared. compareAndSet fails
            // and the loop retries if another writer changed the state in the meantime.
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, PrivacySettingsState.copy$default((PrivacySettingsState) value, false, false, null, 11)));
        } else if (ordinal != 2) {
            if (ordinal == 3) {
                activity.startActivity(new Intent(activity, PurAboOfferActivity.class));
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, PrivacySettingsState.copy$default((PrivacySettingsState) value, false, false, null, 11)));
            }
        } else {
            paywallViewModel.setAuthFlowPending(true);
            authViewModel.requireLogin(activity, false);
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, PrivacySettingsState.copy$default((PrivacySettingsState) value, false, false, null, 11)));
        }
    }

    public final CancellableJob launchConsentLayer(Activity activity, boolean forceCheck) {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        DefaultDispatcher defaultDispatcher = DispatcherMain.main;
        // Unlike the other launches in this class, this one runs on the IO dispatcher. The
        // returned job lets the caller cancel or wait for the consent layer run.
        return CoroutineLauncher.launch(viewModelScope, IoDispatcher.io, null, new ConsentLayerCoroutine(forceCheck, this, activity, null), 2);
    }
}
