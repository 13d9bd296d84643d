package app.core.logging;

/** Stateless logger configuration; every instance is equal and logging is always enabled. */
public final class LoggerConfig {

    /**
     * Shared instance. Since all instances are equal, a new one behaves identically.
     */
    public static final LoggerConfig DEFAULT = new LoggerConfig();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LoggerConfig)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Constant, which keeps it consistent with equals.
        return 1001100;
    }

    @Override
    public String toString() {
        return "LoggerConfig{enabled=true}";
    }
}
