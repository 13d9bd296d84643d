// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): why a full-screen ad
// did not show (no members are read).
package com.yandex.mobile.ads.common;

public class AdError {
}
