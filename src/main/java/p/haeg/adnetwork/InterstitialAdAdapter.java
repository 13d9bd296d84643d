/*
 * Mediates AdMob interstitials delivered through a load callback. LoadListener moves each loaded
 * ad to the main thread, records it, builds its mediation data and stops early if
 * isHandledByAdapter accepts it; otherwise it creates a network handler for the ad, or reports the
 * ad unverified when there is none. After forwarding the load to the app's listener, it keeps the
 * callback already on the ad in externalCallback and passes fullScreenListener to the ad.
 * fullScreenListener reports shows to the tracker and network handler and forwards full-screen
 * events to externalCallback, and destroy passes externalCallback back to the ad.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

@Deprecated
public class InterstitialAdAdapter extends AppListenerAdHandler<e3.a_2> {
	public t2.FullScreenContentCallback externalCallback;
	public final e3.b_2 loadListener = new LoadListener(this);
	public e3.b_2 adListener;

	/**
	 * afterAdDismissed and afterAdShown run only when externalCallback is set, while
	 * resetLoadState on dismissal always runs.
	 */
	public final t2.FullScreenContentCallback fullScreenListener = new t2.FullScreenContentCallback() {
		@Override
		public void onAdDismissedFullScreenContent() {
			resetLoadState();
			if (externalCallback != null) {
				externalCallback.onAdDismissedFullScreenContent();
				afterAdDismissed();
			}
			if (adRef != null && adRef.get() != null) {
				adRef.get().d(null);
			}
		}

		@Override
		public void onAdFailedToShowFullScreenContent(@NonNull t2.AdError adError) {
			if (externalCallback != null) {
				externalCallback.onAdFailedToShowFullScreenContent(adError);
			}
			if (adRef != null && adRef.get() != null) {
				adRef.get().d(null);
			}
		}

		@Override
		public void onAdImpression() {
			if (externalCallback != null) {
				externalCallback.onAdImpression();
			}
		}

		@Override
		public void onAdShowedFullScreenContent() {
			// The tracker is marked before anything is forwarded, and onAdDisplayed needs both a
			// network handler and an ad that is still reachable.
			tracker.markAdShown();
			if (adNetworkHandler != null && adRef.get() != null) adNetworkHandler.onAdDisplayed(adRef.get());
			if (externalCallback != null) {
				externalCallback.onAdShowedFullScreenContent();
				afterAdShown();
			}
		}
	};



	public InterstitialAdAdapter(@NonNull MediationParams mediationParams) {
		super(mediationParams);
		// adListener is read from the params before loadAd runs, so LoadListener can forward to
		// it.
		adListener = (e3.b_2) mediationParams.getListener();
		loadAd();
	}

	@Override
	public void loadAdInternal() {}

	@Override
	public void showAdInternal() {
		// fullScreenListener is passed on only when the ad is still reachable and a network
		// handler exists, so an ad reported unverified never receives it.
		if (adRef != null && adRef.get() != null && adNetworkHandler != null) {
			adRef.get().d(fullScreenListener);
		}
	}

	@Override
	public void destroy() {
		// Passes the kept callback back to the ad before clearing it, under the same conditions as
		// showAdInternal.
		if (adRef != null && adRef.get() != null && adNetworkHandler != null) {
			adRef.get().d(externalCallback);
		}
		externalCallback = null;
		super.destroy();
		adListener = null;
	}

	@Override
	public void registerListeners() {

	}

	@Override
	@Nullable
	public Object getAdData() {
		return loadListener;
	}

	@NonNull
	@Override
	public MediatorExtraData buildAdInfo(e3.a_2 interstitialAd, String format, Object ad) {
		return new MediatorExtraData(AdSdk.ADMOB,interstitialAd, AdFormat.INTERSTITIAL,interstitialAd.a());
	}

	public static class LoadListener extends e3.b_2 {

		private final InterstitialAdAdapter adapter;

		public LoadListener(InterstitialAdAdapter interstitialAdAdapter) {
			this.adapter = interstitialAdAdapter;
		}

		public void postLoadedAd(@NonNull e3.a_2 interstitialAd) {
			// handleLoadedAd changes adapter state and calls listeners, and it always runs through
			// AppUtils.runOnMainThread.
			AppUtils.runOnMainThread(() -> handleLoadedAd(interstitialAd));
		}

		private void handleLoadedAd(e3.a_2 interstitialAd) {
			adapter.resetLoadState();
			// The network name is read through interstitialAd.b().a(), and AdMob's name is used
			// for a null ad.
			String adNetwork =
				interstitialAd != null
					? interstitialAd.b().a()
					: AdSdk.ADMOB.getName();
			adapter.adRef = new WeakReference<>(interstitialAd);
			MediatorExtraData extraData = adapter.buildAdInfo(adapter.adRef.get(), null, null);
			AdMobExtraDataHelper.applyResponseInfo(interstitialAd.b(),extraData);
			AdMobExtraDataHelper.applyAdInfo(interstitialAd,extraData,adNetwork);

			adapter.requestHandle = AdInfoProvider.AdCallbackFactory.create(adapter.buildAdDataFor(adapter.adRef.get(),extraData,adNetwork));

			// When isHandledByAdapter accepts the handle, the rest is skipped: no network handler,
			// no forwarding to the app listener and no callback swap.
			if (adapter.isHandledByAdapter(
				adapter.requestHandle,
				AdFormat.INTERSTITIAL
			)) {
				return;
			}

			adapter.adNetworkHandler = adapter.requestHandle.createNetworkHandler();

			if (adapter.adNetworkHandler != null) {
				adapter.adNetworkHandler.onAdLoaded(adapter.adRef.get());
			} else {
				// With no network handler, the ad is reported unverified as an unsupported
				// network, with NONE as its SDK.
				adapter.tracker.reportUnverifiedAd(
					adapter.adRef.get(),
					AdFormat.INTERSTITIAL,
					AdSdk.NONE,
					adapter.adUnitId,
					DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
					adapter.listener
				);
			}

			if (adapter.adListener != null) {
				adapter.adListener.onAdLoaded(interstitialAd);
				// clearPendingState runs only after the app listener has been told of the load.
				adapter.clearPendingState();
			}
			// Keep the callback already set on the ad so that it can be wrapped and restored later
			com.google.android.gms.internal.ads.ap loadedAd = (com.google.android.gms.internal.ads.ap) interstitialAd;
			// externalCallback is set before showAdInternal, so it is already in place when
			// fullScreenListener forwards events.
			adapter.externalCallback = loadedAd.f;
			adapter.showAdInternal();
		}

		@Override
		public void onAdFailedToLoad(t2.LoadAdError loadAdError) {
			// Load failures go straight to the app listener on the calling thread, unlike loads,
			// which are posted to the main thread.
			if (adapter.adListener != null) {
				adapter.adListener.onAdFailedToLoad(loadAdError);
			}
		}

		@Override
		public void onAdLoaded(@NonNull Object ad) {
			postLoadedAd((e3.a_2) ad);
		}
	}
}
