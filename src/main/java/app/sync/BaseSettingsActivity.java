/*
 * Base for settings screens that ties a subclass-supplied toolbar holder and settings config into
 * the lifecycle. Its helpers are built lazily from RemoteConfig factories. onCreate may lock
 * portrait orientation and starts a coroutine block. onStart wires the toolbar and navigation
 * state and links the nav view to its config. onResume posts a toolbar task and refreshes push
 * notifications. onDestroy unlinks the nav view.
 */
package app.sync;

import android.os.Bundle;
import android.view.View;

import app.di.DispatchRunnable;
import app.main.LaunchViewModel;
import app.paywall.CoroutineBlock;
import app.startup.StartupViewModel;
import com.prirador.live.R;
import com.prirador.live.data.models.helpscout.SettingsConfigVO;
import com.prirador.live.ui._common.ToolbarView;
import com.prirador.live.ui.settings.SettingsNavView;
import com.prirador.live.util.helper.StartupHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import model.ArticleHelper;
import toolbar.EditorController;
import toolbar.ToolbarConfig;

public abstract class BaseSettingsActivity extends BaseActivity {
    public ToolbarView toolbar;

    /**
     * Each lazy uses the same RemoteConfig factory with a different selector from 0 to 4.
     * SYNCHRONIZED creates each value only once, even across threads.
     */
    public final Lazy statusViewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RemoteConfig(this, 2));

    public final Lazy startupHelperLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RemoteConfig(this, 0));
    public final Lazy navigationHelperLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RemoteConfig(this, 1));
    public final Lazy drawerStateLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RemoteConfig(this, 3));
    /**
     * NONE takes no lock. This value is read in onResume, which runs on the main thread.
     */
    public final Lazy pushNotificationsLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new RemoteConfig(this, 4));

    public final LaunchViewModel getStatusViewModel() {
        return (LaunchViewModel) this.statusViewModelLazy.getValue();
    }

    public final StartupHelper getStartupHelper() {
        return (StartupHelper) this.startupHelperLazy.getValue();
    }

    public final EditorController getNavigationHelper() {
        return (EditorController) this.navigationHelperLazy.getValue();
    }

    public abstract SettingsConfigVO getSettingsConfig();

    public abstract ToolbarConfig getToolbarHolder();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            // 1 is the portrait orientation constant, applied only when the portrait_only resource
            // is true.
            setRequestedOrientation(1);
        }
        ArticleHelper.launchWhenStarted(this, new CoroutineBlock(this, null, 3));
    }

    @Override
    public void onDestroy() {
        SettingsNavView settingsNavView;
        // If either the config or its nav view is null, the unlink is skipped. Clearing the link
        // before super.onDestroy drops the reference set in onStart.
        SettingsConfigVO settingsConfig = getSettingsConfig();
        if (settingsConfig != null && (settingsNavView = settingsConfig.getSettingsNavView()) != null) {
            settingsNavView.setParentInformation(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolbarConfig toolbarHolder = getToolbarHolder();
        if (toolbarHolder != null) {
            View view = toolbarHolder.toolbar;
            if (view != null) {
                // post defers the DispatchRunnable until work already queued on the view has run.
                view.post(new DispatchRunnable(this, 17));
            }
        }
        ((StartupViewModel) this.pushNotificationsLazy.getValue()).pushHelper.updatePushNotifications();
    }

    // Does not save any instance state.
    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        ToolbarConfig toolbarHolder = getToolbarHolder();
        if (toolbarHolder != null) {
            this.toolbar = toolbarHolder.toolbar;
            ToolbarView toolbarView = this.toolbar;
            if (toolbarView != null) {
                toolbarView.setOnLaneToggleClick(new androidx.activity.result.b_2(this, 25));
            }
            // Navigation state is applied whenever a holder exists, even if its toolbar view is
            // null.
            getNavigationHelper().applyState(toolbarHolder.state);
        }
        SettingsConfigVO settingsConfig = getSettingsConfig();
        if (settingsConfig != null) {
            settingsConfig.getSettingsNavView().setParentInformation(getSettingsConfig());
        }
    }
}
