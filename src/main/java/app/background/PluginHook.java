/*
 * A single class, keyed by kind, that both installs hook lambdas into an HttpClient's pipelines
 * and acts as a plugin handler whose config is a PluginConfig. The six shared instances (kinds 1
 * to 6) each choose a pipeline and a phase in install. Kind 7 is only created inside configure and
 * handed to the configuration callback. install casts the lambda, wraps it in an interceptor block
 * and registers that block. transformRequest registers a ConfigInterceptor in the request
 * pipeline's send phase.
 */
package app.background;

import app.callbacks.PlayCoreLogger;
import app.config.SendInterceptor;
import app.epaper.Hook;
import app.http.HttpClient;
import app.pipeline.PhaseContent;
import app.pipeline.Pipeline;
import pipeline.PriorityStrategy;
import app.plugins.ConfigInterceptor;

import attributes.AttributeKey;

import client.ResponsePhases;

import com.google.android.gms.internal.ads.q51;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import request.RequestPhases;

public final class PluginHook implements Hook, PluginHandler {

    /**
     * Kind 1 hooks the send pipeline. Kind 2 hooks a new phase after render in the request
     * pipeline, and kind 3 a phase before receive in the receive pipeline. Kind 4 hooks the render
     * phase, and kinds 5 and 6 hook the state phase.
     */
    public static final PluginHook requestPlugin = new PluginHook(1);
    public static final PluginHook responsePlugin = new PluginHook(2);
    public static final PluginHook beforeReceivePlugin = new PluginHook(3);
    public static final PluginHook receivePlugin = new PluginHook(4);
    public static final PluginHook sendPlugin = new PluginHook(5);
    public static final PluginHook lifecyclePlugin = new PluginHook(6);
    public final int kind;

    public PluginHook(int i) {
        this.kind = i;
    }

    @Override
    public Object configure(Function1 function1) {
        // The callback receives a fresh kind-7 hook and its return value is ignored. The returned
        // PluginConfig is created after the callback runs and is never passed to it.
        function1.invoke(new PluginHook(7));
        return new PluginConfig();
    }

    @Override
    public void install(HttpClient client, SuspendLambda suspendLambda) {
        try {
            switch (this.kind) {
                case 1: {
                    Function2 function2 = (Function2) suspendLambda;
                    // Only kind 1 expects a Function2; every other kind casts to Function3. A
                    // lambda of the wrong shape raises ClassCastException, which the catch
                    // rethrows.
                    client.sendPipeline.intercept(ResponsePhases.sendPhase, new SendInterceptor(function2, null, 1));
                    return;
                }
                case 2: {
                    Function3 function3 = (Function3) suspendLambda;
                    // Each install creates a new ObservableContent phase object, inserts it after
                    // the render phase, and attaches the hook to that phase.
                    PlayCoreLogger observablePhase = new PlayCoreLogger("ObservableContent", 14, false);
                    Pipeline pipeline = client.requestPipeline;
                    pipeline.insertPhaseAfter(RequestPhases.renderPhase, observablePhase);
                    pipeline.intercept(observablePhase, new RequestHookBlock(function3, null, 0));
                    return;
                }
                case 3: {
                    Function3 function3 = (Function3) suspendLambda;
                    PlayCoreLogger beforeReceivePhase = new PlayCoreLogger("BeforeReceive", 14, false);
                    Pipeline pipeline = client.receivePipeline;
                    PlayCoreLogger receivePhase = ResponsePhases.receivePhase;
                    // BeforeReceive is added only when the pipeline does not already report having
                    // it.
                    if (!pipeline.hasPhase(beforeReceivePhase)) {
                        int index = pipeline.findPhaseIndex(receivePhase);
                        if (index == -1) {
                            // If the receive phase is not registered, q51 is thrown here. It then
                            // passes through the catch and is rethrown unchanged.
                            throw new q51("Phase " + receivePhase + " was not registered for this pipeline", 5);
                        }
                        // Inserting at the receive phase's index shifts receive one slot later.
                        // For example, with receive at index 2, BeforeReceive takes 2 and receive
                        // moves to 3.
                        pipeline.phases.add(index, new PhaseContent(beforeReceivePhase, new PriorityStrategy(12)));
                    }
                    pipeline.intercept(beforeReceivePhase, new PhaseHookBlock(function3, null, 0));
                    return;
                }
                case 4: {
                    Function3 function3 = (Function3) suspendLambda;
                    client.requestPipeline.intercept(RequestPhases.renderPhase, new RequestHookBlock(function3, null, 1));
                    return;
                }
                case 5: {
                    Function3 function3 = (Function3) suspendLambda;
                    // Kind 5 and the default branch both use the state phase but pass different
                    // block variants, 1 and 2. The default branch also covers kind 7 instances.
                    client.requestPipeline.intercept(RequestPhases.statePhase, new PhaseHookBlock(function3, null, 1));
                    return;
                }
                default: {
                    Function3 function3 = (Function3) suspendLambda;
                    client.requestPipeline.intercept(RequestPhases.statePhase, new PhaseHookBlock(function3, null, 2));
                    return;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw keyword only lets this branch end in a throw.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void transformRequest(Object obj, HttpClient client) {
        PluginConfig plugin = (PluginConfig) obj;
        // Each call adds another interceptor that carries both the config and the client.
        client.requestPipeline.intercept(RequestPhases.sendPhase, new ConfigInterceptor(plugin, client, null, 1));
    }

    @Override
    public AttributeKey getKey() {
        return PluginConfig.KEY;
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves the method as it
        // is and no RuntimeException is ever produced.
        throw (T) thrown;
    }
}
