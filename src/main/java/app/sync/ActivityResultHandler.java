/*
 * Receives an activity result for a BaseActivity and passes it to the activity's AuthViewModel as
 * a coroutine. The coroutine is launched in the view model's scope on its dispatcher. Variant 0
 * runs a SuspendTask that also receives the activity. Any other variant runs a ResultJob with only
 * the view model and the result.
 */
package app.sync;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import app.auth2.AuthViewModel;
import app.background.SuspendTask;
import async.CoroutineLauncher;

import jobs.ResultJob;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int variant;
    public final BaseActivity activity;

    public ActivityResultHandler(BaseActivity baseActivity, int variant) {
        this.variant = variant;
        this.activity = baseActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.variant) {
            case 0:
                // The result is cast without a check, so a non-ActivityResult value throws
                // ClassCastException.
                ActivityResult it = (ActivityResult) obj;
                BaseActivity activity = this.activity;
                AuthViewModel viewModel = activity.getAuthViewModel();
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, null, new SuspendTask(viewModel, activity, it, null, 16), 2);
                break;
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                AuthViewModel model = this.activity.getAuthViewModel();
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(model), model.dispatcher, null, new ResultJob(model, activityResult, null, 2), 2);
                break;
        }
    }
}
