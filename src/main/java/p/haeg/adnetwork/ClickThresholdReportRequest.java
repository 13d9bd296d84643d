package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;

/**
 * Sends one click-threshold item as a POST report, and its responses are never cached.
 */
public class ClickThresholdReportRequest extends AdLoaderCore<ReportResponse> {
	public final ClickThresholdData.ClickThresholdItem thresholdItem;


	public ClickThresholdReportRequest(ClickThresholdData.ClickThresholdItem thresholdItem, @NonNull AdParams params) {
		super(params,ReportResponse.class, null);
		this.thresholdItem = thresholdItem;
	}

	@Override
	@Nullable
	public Class<ReportResponse> getResponseClass() {
		return ReportResponse.class;
	}

	@Override
	public @Nullable ResponseCallback getRetryPolicy() {
		qd.a_2 module = new qd.a_2(25);
		return module;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	@NonNull
	public ApiRequest<ReportResponse> createRequest() {
		RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
		// Only "https:" is prepended and the endpoint is appended directly, so apiUrl must start
		// with "//" and end with "/".
		return new ApiRequest<>(HttpMethod.POST,
			"https:"+remoteConfig.getSettings().getString("apiUrl", "//gw.reports.example/api/") + remoteConfig.getSettings().getString("reportEndpoint", "report"),
			ClickThresholdBodyFactory.create(thresholdItem),
			new ResponseListener<ReportResponse>() {
				@Override
				public void onSuccess(@NonNull String response, @NonNull String tag, @Nullable ReportResponse body) {
					if (callback != null) {
						callback.onResult(ResultStatus.SUCCESS, response, body);
					}
				}

				@Override
				public void onFailure(String errorMessage, int code, @Nullable String errorBody) {
					if (callback != null) {
						// The message, code and body are dropped, so the callback learns only that
						// the request failed.
						callback.onResult(ResultStatus.FAILURE, null, null);
					}
				}
			});
	}
}
