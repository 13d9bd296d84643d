/*
 * Requests the app set ID from the platform service registered under the name "AppSet.API", as an
 * AppSetIdSource. A single static ServiceApi descriptor is shared by every instance through the
 * superclass constructor. Each fetch first asks the availability checker whether the service meets
 * a minimum version. It then either builds and dispatches a remote call or returns an
 * ApiException-based result without contacting the service.
 */
package appset;

import android.content.Context;

import api.CallSettings;
import api.EmptyOptions;
import api.ServiceApi;
import api.ServiceClient;
import api.ServiceKey;

import app.signature.AvailabilityChecker;
import app.signature.ServiceFeature;
import app.signature.SignatureChecker;

import appsetid.AppSetFeatures;
import appsetid.AppSetIdSource;

import builders.Calls;

import calls.CallBuilder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.common.util.concurrent.y_2;

import tasks.TaskResult;

/**
 * Client for the "AppSet.API" service that fetches the app set ID.
 */
public final class AppSetClient extends ServiceClient implements AppSetIdSource
{
    public static final ServiceApi API;
    public final Context context;
    public final AvailabilityChecker availabilityChecker;

    static
    {
        // Runs once when the class loads. It pairs the service name with a PodcastsHostFragment(0)
        // and a ServiceKey so that API is set before any constructor reads it.
        final ServiceKey clientBuilder = new ServiceKey();
        final PodcastsHostFragment podcastsHostFragment = new PodcastsHostFragment(0);
        API = new ServiceApi("AppSet.API", podcastsHostFragment, clientBuilder);
    }

    /**
     * Keeps the context and checker because each fetchAppSetId call repeats the availability test.
     * The superclass receives the shared API, empty options and default call settings.
     */
    public AppSetClient(final Context context, final AvailabilityChecker availabilityChecker)
    {
        super(context, API, EmptyOptions.INSTANCE, CallSettings.DEFAULT_SETTINGS);
        this.context = context;
        this.availabilityChecker = availabilityChecker;
    }

    @Override
    public final TaskResult fetchAppSetId()
    {
        // Requires a minimum version of the service; otherwise fails with status 17.
        if (this.availabilityChecker.checkAvailability(this.context, 212800000) == 0)
        {
            final CallBuilder request = Calls.newBuilder();
            // Declares the app set ID feature as required by this call.
            request.features = new ServiceFeature[] { AppSetFeatures.appSetId };
            request.call = new SignatureChecker();
            request.autoResolve = false;
            request.methodKey = 27601;
            // Dispatches the built call with 0 as the first argument to doCall and returns that
            // TaskResult to the caller.
            return this.doCall(0, request.build());
        }
        else
        {
            // Wraps the failure status in an ApiException and returns the TaskResult from y_2.q.
            // The remote service is never contacted in this case.
            return y_2.q(new ApiException(new Status(17, null, null, null)));
        }
    }
}
