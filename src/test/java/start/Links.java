package start;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

/** Hands a link to the running MainActivity as Android does for a singleTask activity: pause, new intent, resume. */
final class Links {
    private Links() {
    }

    static void open(Activity activity, String url) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        instrumentation.callActivityOnResume(activity);
    }
}
