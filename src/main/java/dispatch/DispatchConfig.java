/*
 * Immutable holder for the executor, client, component host, store and settings used by dispatch,
 * plus a shared logger.
 */
package dispatch;

import appset.ComponentHost;

import runtime.DispatchRuntime;

import app.holder.ApiClient;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import settings.Settings;

import storage.Store;

public final class DispatchConfig {
    /**
     * Named after DispatchRuntime, so records from this logger appear under that class's logger
     * name.
     */
    public static final Logger LOGGER = Logger.getLogger(DispatchRuntime.class.getName());

    public final Executor executor;

    public final ApiClient client;

    public final ComponentHost config;

    public final Store store;

    public final Settings settings;

    public DispatchConfig(Executor dispatchExecutor, ApiClient apiClient, ComponentHost metricsContainer, Store podDeleter,
                          Settings checkinInterval) {
        this.executor = dispatchExecutor;
        this.client = apiClient;
        this.config = metricsContainer;
        this.store = podDeleter;
        this.settings = checkinInterval;
    }
}
