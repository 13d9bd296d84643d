package app.background;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Holds only a static logger for the default transformers.
 */
public abstract class DefaultTransformers {

    public static final Logger2 pluginKey = LoggerFactory.getLogger("io.ktor.client.plugins.defaultTransformers");
}
