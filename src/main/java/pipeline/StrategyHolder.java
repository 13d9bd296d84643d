/*
 * Wraps a PlayCoreLogger as a strategy, passing 12 to the base constructor; a null logger throws
 * at construction.
 */
package pipeline;

import app.callbacks.PlayCoreLogger;

import com.bumptech.glide.d_2;

public final class StrategyHolder extends d_2 {
    public final PlayCoreLogger strategy;

    public StrategyHolder(PlayCoreLogger playCoreLogger) {
        super(12);
        playCoreLogger.getClass();
        this.strategy = playCoreLogger;
    }
}
