/*
 * Builds the HttpPlainText plugin once at class load from the shared config provider and a kind-4
 * SlideOffsetFunction. It also holds a logger named after that plugin.
 */
package app.background;

import app.epaper.EPaperDownloader;

import logging.LevelLogger;
import logging.LoggerFactory;

public abstract class HttpPlainTextPlugin {

    public static final LevelLogger pluginKey = LoggerFactory.getLogger("io.ktor.client.plugins.HttpPlainText");

    public static final EPaperDownloader plugin;

    static {
        PlainTextConfigProvider configProvider = PlainTextConfigProvider.INSTANCE;
        SlideOffsetFunction slideOffsetFunction = new SlideOffsetFunction(4);
        plugin = new EPaperDownloader("HttpPlainText", configProvider, slideOffsetFunction);
    }
}
