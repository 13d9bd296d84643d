package start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.android.controller.ActivityController;

/** Hands a link to the running MainActivity as Android does for a singleTask activity: pause, new intent, resume. */
final class Links {
    private Links() {
    }

    static void open(ActivityController<? extends Activity> main, String url) {
        main.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url))).resume();
    }
}
