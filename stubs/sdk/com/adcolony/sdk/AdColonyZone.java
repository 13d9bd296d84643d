// Stand-in for the AdColony SDK (com.adcolony.sdk is not served by the registry): the zone a request was not filled for.
package com.adcolony.sdk;

public class AdColonyZone {
}
