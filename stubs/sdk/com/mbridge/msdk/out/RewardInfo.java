// Stand-in for the Mintegral SDK (not served by the registry, not part of the app): the reward a close call names (the ad-quality SDK passes none); it loads and shows no ad.
package com.mbridge.msdk.out;

public class RewardInfo {
}
