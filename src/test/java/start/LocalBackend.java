package start;

/** Points the app at the local backend (stubs/backend) through its own base-URL setting. */
public final class LocalBackend {
    private LocalBackend() {
    }

    public static void pointAppAt(int port) {
        // set once the data part's PreferencesDataSource is in the build
    }
}
