/*
 * Holds the capping controller, dialog view model and deeplink helper, and on construction
 * launches one coroutine in viewModelScope on the injected dispatcher that runs a CoroutineBlock
 * bound to this instance, so the work is cancelled when the view model is cleared.
 */
package app.deeplink;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prirador.live.util.helper.DeeplinkHelper;

import app.capping.CappingController;
import app.dialogs.DialogViewModel;
import app.paywall.CoroutineBlock;

import coroutines.CoroutineDispatcher;
import coroutines.CoroutineLauncher;

public final class DeeplinkViewModel extends ViewModel {
    public final DeeplinkHelper deeplinkHelper;
    public boolean hasStarted;
    public final CappingController repository;
    public final DialogViewModel session;

    public DeeplinkViewModel(CappingController repository, DialogViewModel session, DeeplinkHelper deeplinkHelper, CoroutineDispatcher coroutineDispatcher) {
        this.repository = repository;
        this.session = session;
        this.deeplinkHelper = deeplinkHelper;
        // The three fields are assigned before the launch, so work that starts at once already
        // sees them set.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), coroutineDispatcher, null, new CoroutineBlock(this, null, 24), 2);
    }
}
