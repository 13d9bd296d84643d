// Stand-in for the myTarget SDK (com.my.target is not served by the registry): the reward a rewarded ad grants,
// handed on to the host's listener as it came.
package com.my.target.ads;

public final class Reward {
}
