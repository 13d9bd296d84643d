/*
 * A ViewModel that only keeps the injected DeeplinkHelper available to its users.
 */
package app.drawer;

import androidx.lifecycle.ViewModel;

import com.prirador.live.util.helper.DeeplinkHelper;

public final class DeeplinkViewModel extends ViewModel {

    public final DeeplinkHelper deeplinkHelper;

    public DeeplinkViewModel(DeeplinkHelper deeplinkHelper) {
        this.deeplinkHelper = deeplinkHelper;
    }
}
