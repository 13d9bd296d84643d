/*
 * Takes version info results from a flow, stores the current and minimum version codes on the
 * startup manager and then runs the activity's minimum version check. Any Resource other than
 * Success is ignored.
 */
package app.main;

import com.prirador.live.MainActivity;
import com.prirador.live.data.models.meta.VersionInfoVO;
import com.prirador.shared.domain.model.Resource;
import com.prirador.shared.domain.model.meta.VersionInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VersionInfoCollector implements FlowCollector {
    public final MainActivity activity;

    public VersionInfoCollector(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Resource resource = (Resource) obj;
        if (resource instanceof Resource.Success) {
            MainActivity mainActivity = this.activity;
            // The codes are stored before checkMinVersion is called, so the check runs after the
            // new values are in place.
            mainActivity.getStartupManager().setAppVersionInfo(new VersionInfoVO(((VersionInfo) ((Resource.Success) resource).getValue()).getCurrentVersionCode(), ((VersionInfo) ((Resource.Success) resource).getValue()).getMinVersionCode()));
            mainActivity.checkMinVersion();
        }
        return Unit.INSTANCE;
    }
}
