package start;

import android.content.Context;

/**
 * Points the app at the local backend (stubs/backend) through its own setting: PreferencesDataSource's stageUrl, the
 * gateway URL the developer settings' custom URL writes, in the app's "sharedPreferences" file. A non-blank data stage
 * keeps StartupHelper.requireStage from resetting it to production. The ad-quality SDK's "apiUrl" setting points its
 * config requests at the same backend, its "wrapperUrl" setting the download of its wrapper script; the Piano
 * Composer stand-in's "endpointUrl" its experience requests.
 */
public final class LocalBackend {
    private LocalBackend() {
    }

    public static void pointAppAt(Context app, int port) {
        app.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("stageUrl", "http://localhost:" + port + "/")
                .putString("dataStage", "local")
                .commit();
        // the ad-quality SDK's API (its config) and its wrapper script's place, in the SDK's own settings
        app.getSharedPreferences("mibefen_sdk", Context.MODE_PRIVATE).edit()
                .putString("apiUrl", "http://localhost:" + port + "/")
                .putString("wrapperUrl", "http://localhost:" + port + "/files/sdk.min.js")
                .commit();
        // the Piano Composer stand-in's endpoint, its own setting (stubs/sdk io/piano/android/composer/Composer)
        app.getSharedPreferences("piano_composer", Context.MODE_PRIVATE).edit()
                .putString("endpointUrl", "http://localhost:" + port + "/")
                .commit();
    }
}
