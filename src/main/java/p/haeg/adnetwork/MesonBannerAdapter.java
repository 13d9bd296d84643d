/*
 * Adapts a Meson banner for the shared ad pipeline. The constructor sets up a FeaturesController
 * for Meson banners, loads BannerAdConfig from AdSdkRegistry and hands the ad to setupAd with a
 * WebView data enricher. The ad unit is built with that config, and on load each WebView found
 * inside the ad is added to blockingHandler.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/** @noinspection deprecation*/
public class MesonBannerAdapter extends AdAdapter {
	public BannerAdConfig mesonAdapter;


	public MesonBannerAdapter(@NonNull MediationAdSession adSession) {
		super(
			adSession,
			new FeaturesController(
				new FeaturesParams(
					adSession.getEventBus(),
					adSession.getScope(),
					AdSdk.MESON,
					Collections.emptyList(),
					AdFormat.BANNER,
					adSession.getMediatorExtraData().getMediatorSdk(),
					adSession.getMediatorExtraData().getAdUnitId(),
					new ObserverHandler(),
					null
				)
			),
			false
		);
		// createAdUnit passes mesonAdapter to MesonBannerAd, so the config is loaded before
		// setupAd.
		loadMesonAdapter();
		setupAd(adSession.getAd(),adSession.getMediatorExtraData(),null, new WebViewDataEnricher());
	}


	@Override
	public void createAdUnit(Object adObject, MediatorExtraData extraData) {
		adUnit = new MesonBannerAd(adObject, extraData, mesonAdapter);
	}


	@Override
	public void onAdLoaded(Object adObject) {
		super.onAdLoaded(adObject);
		// findAll gets no object-type tag here, only the ad object and the WebView metadata for
		// the unit's SDK type.
		ObjectFactory.findAll(
			null,
			WebView.class,
			adObject,
			mesonAdapter.getWvConfig().getActualMd(((MesonBannerAd) adUnit).getAdSdkType(), AdFormat.BANNER),
			webView -> { blockingHandler.addWebView(webView); return kotlin.Unit.INSTANCE; }
		);
	}

	@Override
	public void stopTracking() {
		// Stopping tracking only refreshes the config from the registry.
		loadMesonAdapter();
	}

	public final void loadMesonAdapter() {
		mesonAdapter = (BannerAdConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.MESON, AdFormat.BANNER);
	}
}
