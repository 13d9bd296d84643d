// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): why a banner did not
// load.
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
