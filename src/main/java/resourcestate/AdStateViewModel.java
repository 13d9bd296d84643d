/*
 * Holds an ad state that starts at null. ResourceStateCollector writes true, false or null into
 * adState, and readers observe the same flow through adStateFlow.
 */
package resourcestate;

import androidx.lifecycle.ViewModel;

import com.prirador.live.util.helper.AdMobHelper;

import coroutines.CoroutineDispatcher;
import coroutines.DispatcherMain;

import flow.Flows;
import flow.MutableStateFlow;
import flow.MutableStateHolder;

/**
 * [AdStateViewModel] holds the ad state and exposes it read-only through [adStateFlow].
 */
public final class AdStateViewModel extends ViewModel {
    public final AdMobHelper adMobHelper;
    public final CoroutineDispatcher scope;

    public final MutableStateFlow adState;
    public final MutableStateHolder adStateFlow;

    public AdStateViewModel(AdMobHelper adMobHelper) {
        this.adMobHelper = adMobHelper;
        this.scope = DispatcherMain.DEFAULT;
        this.adState = Flows.mutableStateFlow(null);
        this.adStateFlow = new MutableStateHolder(this.adState);
    }
}
