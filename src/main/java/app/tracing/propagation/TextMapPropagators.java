/*
 * The two shared instances differ only by kind. DEFAULT (0) prints
 * DefaultContextPropagators{textMapPropagator=NoopTextMapPropagator} because it embeds NOOP. NOOP
 * (1), or any other non-zero kind, prints NoopTextMapPropagator.
 */
package app.tracing.propagation;

public final class TextMapPropagators {

    public static final TextMapPropagators DEFAULT = new TextMapPropagators(0);
    public static final TextMapPropagators NOOP = new TextMapPropagators(1);

    public final int kind;

    public TextMapPropagators(int kind) {
        this.kind = kind;
    }

    @Override
    public final String toString() {
        if (kind != 0) {

            return "NoopTextMapPropagator";
        }

        return "DefaultContextPropagators{" + "textMapPropagator=" + NOOP + '}';
    }
}
