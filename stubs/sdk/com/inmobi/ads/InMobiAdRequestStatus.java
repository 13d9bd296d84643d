// Stand-in for the InMobi SDK's request status (the InMobi SDK is not served): a plain marker.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
