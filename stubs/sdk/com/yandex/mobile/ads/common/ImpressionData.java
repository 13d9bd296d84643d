// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): a shown ad's
// impression.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
