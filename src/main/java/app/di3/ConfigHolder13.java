/*
 * Builds a ConfigRegistry when the class is first initialized, letting an AppModule created with
 * 13 populate it, then exposes it as instance.
 */
package app.di3;

import app.config.ConfigRegistry;
import app.di2.AppModule;

public abstract class ConfigHolder13 {
    public static final ConfigRegistry instance;

    static {
        AppModule appModule = new AppModule(13);
        ConfigRegistry configRegistry = new ConfigRegistry();
        appModule.invoke(configRegistry);
        instance = configRegistry;
    }
}
