/*
 * Handles a service error for a module-completed notification. It finishes the pending task, logs
 * the error code, and re-sends the notification with one fewer retry.
 */
package extraction;

import android.os.Bundle;

import app.callbacks.PlayCoreLogger;
import tasks.TaskSource;

public final class ModuleCompletedErrorCallback extends ServiceCallback {
  public ModuleCompletedErrorCallback(AssetPackServiceClient manager, TaskSource task, int sessionId
                                                      , String moduleName, int retryCount) {
    super(manager, task);
    this.manager = manager;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.retryCount = retryCount;
  }

  @Override
  public final void onError2(Bundle bundle) {
    // The current task is finished on the connection before any retry is issued.
    this.manager.connection.finishTask(this.task);
    PlayCoreLogger logger = AssetPackServiceClient.LOGGER;
    int errorCode = bundle.getInt("error_code");
    logger.logError("onError(%d), retrying notifyModuleCompleted...", errorCode);
    int retries = this.retryCount;
    // With retryCount 2 the retry is sent with 1. A count of 0 or less stops retrying here.
    if(retries > 0) {
      this.manager.notifyModuleCompleted(this.sessionId, retries - 1, this.moduleName);
    }

  }

  public final AssetPackServiceClient manager;
  public final String moduleName;
  public final int retryCount;
  public final int sessionId;
}
