/*
 * Carries a copy of the MDC context map taken when the element is created and installs it on the
 * thread that runs the work. updateThreadContext saves the thread's current map and installs the
 * copy. restoreThreadContext puts the saved map back, so the two calls must come in pairs.
 */
package app.logging.mdc;

import java.util.Map;

import app.adapters.ErrorReporter;

import app.trace.MdcRegistry;

import app.launch.IntentLauncher;

import context.ContextElementBase;
import context.StateSelector;

import threading.ThreadContextHook;

public final class MdcAdapter extends ContextElementBase implements ThreadContextHook {
    public static final IntentLauncher markerFactory = new IntentLauncher(2);
    public final Map contextMap;

    public MdcAdapter() {
        super(markerFactory);
        // Without an MDC adapter the failure is reported and construction is aborted.
        if(MdcRegistry.getAdapter() == null) {
            ErrorReporter.fail("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
            // throw null raises a NullPointerException, so no instance is created.
            throw null;
        }
        // Captures the context map current at creation time.
        Map contextMap = MdcRegistry.getAdapter().getCopyOfContextMap();
        this.contextMap = contextMap;
    }

    public static void setContextMap(Map contextMap) {
        // A null map clears the thread's context instead of installing nothing.
        if(contextMap == null) {
            if(MdcRegistry.getAdapter() != null) MdcRegistry.getAdapter().clear();
            else ErrorReporter.fail("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
        } else {
            if(MdcRegistry.getAdapter() != null) MdcRegistry.getAdapter().setContextMap(contextMap);
            else ErrorReporter.fail("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
        }
    }

    @Override
    public final void restoreThreadContext(StateSelector stateSelector, Object obj) {
        setContextMap((Map) obj);
    }

    @Override
    public final Object updateThreadContext(StateSelector stateSelector) {
        Map map;
        if(MdcRegistry.getAdapter() != null) {
            map = MdcRegistry.getAdapter().getCopyOfContextMap();
        }
        else {
            ErrorReporter.fail("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
            // Without an adapter nothing is saved or installed, and the later restore receives
            // null.
            return null;
        }
        // The current map is copied before the stored copy is installed, so restoring the returned
        // value undoes this call.
        setContextMap(this.contextMap);
        return map;
    }
}
