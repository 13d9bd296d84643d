/*
 * Service callback for a module-completed notification that retries on error. On each error it
 * unregisters its task, logs the error code and, while retries remain, asks the owner to notify
 * again with one fewer retry.
 */
package extraction;

import android.os.Bundle;

import app.loader.TaskCompletionSource;

public final class ModuleCompletionListener extends ServiceCallback {
 
    public final SdkServices owner;
    public final int moduleIndex;
    public final String moduleName;
    public final int retriesLeft;

    public ModuleCompletionListener(
            SdkServices services,
            TaskCompletionSource taskSource,
            int moduleIndex,
            String moduleName,
            int retriesLeft) {
        super(services, taskSource);
        // This is the same services object given to super, kept in its own field for the retry.
        this.owner = services;
        this.moduleIndex = moduleIndex;
        this.moduleName = moduleName;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void onCompletionError(Bundle data) {
        // The failed task is removed before any retry, so it does not stay registered with the
        // connection.
        this.owner.serviceConnection.removeTask(this.taskSource);

        SdkServices services = this.owner;
        int retries = this.retriesLeft;
        int errorCode = data.getInt("error_code");
        SdkServices.logger
                .error("onError(%d), retrying notifyModuleCompleted...", new Object[] { errorCode });
        // Tracing retriesLeft 2: the first error retries with 1, the next with 0, and a third
        // error only logs.
        if (retries > 0) {
            services.notifyModuleCompleted(this.moduleIndex, retries - 1, this.moduleName);
        }
    }
}
