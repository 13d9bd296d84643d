/*
 * Exposes a logger, held in pluginKey, that is named after the default-transformers plugin.
 */
package app.background;

import logging.LevelLogger;
import logging.LoggerFactory;

public abstract class DefaultTransformers {

    public static final LevelLogger pluginKey = LoggerFactory.getLogger("io.ktor.client.plugins.defaultTransformers");
}
