/*
 * Holds the public "cause" key for Throwable values and constructs eight more keys at class
 * initialization, so an invalid identifier among them fails class initialization.
 */
package app.trace;

public abstract class ExtrasKeys {
    public static final ExtrasKey causeKey = new ExtrasKey("cause", Throwable.class, false, 0);

    static {
        new ExtrasKey("ratelimit_count", Integer.class, false, 0);
        new ExtrasKey("sampling_count", Integer.class, false, 0);
        new ExtrasKey("ratelimit_period", TraceSupport.class, false, 0);
        new ExtrasKey("skipped", Integer.class, false, 0);
        new TypedKey("group_by", Object.class, true, 0);
        new ExtrasKey("forced", Boolean.class, false, 0);
        new TypedKey("tags", AdsUtils.class, false, 0);
        new ExtrasKey("stack_size", Granularity.class, false, 0);
    }
}
