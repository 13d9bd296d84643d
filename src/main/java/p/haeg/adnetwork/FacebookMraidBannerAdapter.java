/*
 * Adapts a Facebook banner for the shared ad pipeline. The constructor sets up a
 * FeaturesController for Facebook banners, loads the Facebook banner config from AdSdkRegistry and
 * then hands the ad to setupAd with a WebView data enricher. When the ad loads, each WebView found
 * inside it is registered with blockingHandler, using metadata from that config for the ad unit's
 * SDK type.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

import p.haeg.adapter.AdObjectType;

/** @noinspection deprecation*/

public class FacebookMraidBannerAdapter extends AdAdapter {

	public FacebookBannerConfig facebookAdapter;

	public FacebookMraidBannerAdapter(@NonNull MediationAdSession adSession) {
		super(
			adSession,
			new FeaturesController(
				new FeaturesParams(
					adSession.getEventBus(),
					adSession.getScope(),
					AdSdk.FACEBOOK,
					Collections.emptyList(),
					AdFormat.BANNER,
					adSession.getMediatorExtraData().getMediatorSdk(),
					adSession.getMediatorExtraData().getAdUnitId(),
					new ObserverHandler(),
					null
				)
			),
			true
		);
		// The config must be in place before onAdLoaded reads its WebView settings.
		loadAdapterFactory();
		setupAd(adSession.getAd(),adSession.getMediatorExtraData(), null, new WebViewDataEnricher());
	}


	@Override
	public void createAdUnit(Object adObject, MediatorExtraData extraData) {
		adUnit = new FacebookBannerAd(adObject, extraData, (MetaDataExtractor) getParams().getMetaDataExtractor());
	}

	@Override
	public void stopTracking() {
		// The config is fetched again before the ad unit is told its view was detached.
		loadAdapterFactory();
		((FacebookBannerAd) adUnit).onViewDetached();
	}

	@Override
	public void onAdLoaded(Object adObject) {
		super.onAdLoaded(adObject);
		// findAll receives the banner WebView type tag, the ad object and the config metadata for
		// the unit's SDK type; each WebView it passes back is added to blockingHandler, and Unit
		// is returned only to fit the Kotlin function type.
		ObjectFactory.findAll(
			AdObjectType.FACEBOOK_BANNER_WEBVIEW,
			WebView.class,
			adObject,
			facebookAdapter.getWebViewConfig().getActualMd(((FacebookBannerAd) adUnit).getSdkType(), AdFormat.BANNER),
			webView -> { blockingHandler.addWebView(webView); return kotlin.Unit.INSTANCE; }
		);
	}

	public final void loadAdapterFactory() {
		facebookAdapter = (FacebookBannerConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.FACEBOOK, AdFormat.BANNER);
	}
}
