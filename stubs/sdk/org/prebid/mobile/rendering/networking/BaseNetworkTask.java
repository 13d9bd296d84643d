// Plain stand-in for Prebid Mobile's BaseNetworkTask (Prebid Mobile is not served by the registry): the response text
// a bid request got. It requests nothing.
package org.prebid.mobile.rendering.networking;

public class BaseNetworkTask {
    public String responseString;
}
