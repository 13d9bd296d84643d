// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): the reward a rewarded ad
// grants (no members are read).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
