package p.haeg.adnetwork;

/**
 * The waits of WebViewController's script loop, in milliseconds: before each check whether the page has content
 * (growing, the last one repeats) and between the script's polls (a step longer every 20 polls). Chosen here; the
 * SDK's own values are not in the tree.
 */
public final class DelayTable {
    public static final int[] RETRY_DELAYS = {100, 200, 400, 800, 1600};
    public static final long[] POLL_DELAYS = {500, 1000, 2000, 5000};

    private DelayTable() {
    }
}
