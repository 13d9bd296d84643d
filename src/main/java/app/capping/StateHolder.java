/*
 * Keeps a single state flow of a list, starting empty. It is exposed both as the mutable flow and
 * through a read-only wrapper over the same flow.
 */
package app.capping;

import flow.Flows;
import flow.MutableStateFlow;
import flow.ReadonlyStateFlow;

import kh.EmptyList;

public final class StateHolder {

    public final MutableStateFlow appContextFlow = Flows.mutableStateFlow(EmptyList.INSTANCE);

    // read-only view of appContextFlow
    public final ReadonlyStateFlow appContext = new ReadonlyStateFlow(appContextFlow);
}
