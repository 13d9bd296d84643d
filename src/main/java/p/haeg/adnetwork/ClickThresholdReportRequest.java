/*
 * Sends one click-threshold item to the reporting backend as a POST and passes the outcome to the
 * callback inherited from AdLoaderCore. The URL is built from remote settings each time a request
 * is built. Responses are parsed into HttpDefaultSuccess and never cached, and each call to
 * retryPolicy supplies a fresh ReportRetryPolicy.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;

import kotlin.jvm.functions.Function1;

import p.haeg.adapter.HttpDefaultSuccess;

public class ClickThresholdReportRequest extends AdLoaderCore<HttpDefaultSuccess> {
	public final ClickThresholdData.ClickThresholdItem thresholdItem;


	public ClickThresholdReportRequest(ClickThresholdData.ClickThresholdItem thresholdItem, @NonNull ExtractorParams params) {
		super(params,HttpDefaultSuccess.class, null);
		this.thresholdItem = thresholdItem;
	}

	@Override
	@Nullable
	public Class<HttpDefaultSuccess> getResponseClass() {
		return HttpDefaultSuccess.class;
	}

	@Override
	public @Nullable Function1<ErrorState, Boolean> retryPolicy() {
		// A new policy object is built on every call, so no retry state carries over between
		// calls.
		qd.ReportRetryPolicy module = new qd.ReportRetryPolicy(25);
		return module;
	}

	@Override
	public @Nullable Function1<String, HttpDefaultSuccess> getCachePolicy() {
		// A string-to-response converter is supplied even though isCacheable returns false.
		return HttpDefaultSuccess::fromString;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	@NonNull
	public ApiRequest<HttpDefaultSuccess> buildRequest() {
		// Settings are read on each build, so a changed apiUrl or reportEndpoint takes effect on
		// the next request.
		RemoteSettings remoteConfig = RemoteSettings.INSTANCE;
		// The endpoint is appended directly, so apiUrl must end with "/"; "https:" is prepended to one that starts
		// with "//" (one with its own scheme, the local backend's plain http, is taken as it stands).
		String apiUrl = remoteConfig.getString("apiUrl", "//gw.reports.example/api/");
		// No separator is added between the two parts, so the default endpoint "report" follows
		// directly after the trailing "/" of apiUrl.
		return new ApiRequest<>(RequestType.POST,
			(apiUrl.startsWith("//") ? "https:" : "") + apiUrl + remoteConfig.getString("reportEndpoint", "report"),
			RequestBodyFactory.build(thresholdItem),
			new ResponseListener<HttpDefaultSuccess>() {
				@Override
				public void onResponse(@NonNull String response, @NonNull String tag, @Nullable HttpDefaultSuccess body) {
					// Both listener paths do nothing when no callback is set.
					if (callback != null) {
						callback.onResult(ResultStatus.SUCCESS, response, body);
					}
				}

				@Override
				public void onError(String errorMessage, int code, @Nullable String errorBody) {
					// The error message, code and body are dropped; the callback learns only
					// FAILURE, with a null response and body.
					if (callback != null) {
						callback.onResult(ResultStatus.FAILURE, null, null);
					}
				}
			});
	}
}
