/*
 * Builds the RequestLifecycle plugin once at class load from a kind-0 ConsentProvider and a kind-6
 * SlideOffsetFunction. It also holds a logger named after that plugin.
 */
package app.background;

import app.epaper.EPaperDownloader;

import logging.LevelLogger;
import logging.LoggerFactory;

import ui.common.compose.ConsentProvider;

public abstract class RequestLifecyclePlugin {

    public static final LevelLogger pluginKey = LoggerFactory.getLogger("io.ktor.client.plugins.HttpRequestLifecycle");

    public static final EPaperDownloader plugin;

    static {
        SlideOffsetFunction slideOffsetFunction = new SlideOffsetFunction(6);
        ConsentProvider consentProvider = new ConsentProvider(0);
        plugin = new EPaperDownloader("RequestLifecycle", consentProvider, slideOffsetFunction);
    }
}
