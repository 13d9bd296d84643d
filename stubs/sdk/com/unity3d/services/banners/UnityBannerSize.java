// Stand-in for the Unity Ads SDK (not served by the registry, not part of the app): the size a banner view is made with.
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
