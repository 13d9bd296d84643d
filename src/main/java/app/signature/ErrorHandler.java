/*
 * Processes messages on a Looper: the current thread's, or the main Looper when the current thread
 * has none. Only message code 1 does work. It checks availability against
 * ParseResult.CLIENT_VERSION, and for results 1, 2, 3 or 9 it shows an error notification with a
 * pending intent built for that result; any other result does nothing. Any other message code is
 * logged as a warning and ignored.
 */
package app.signature;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.internal.ads.ju0;

import java.util.concurrent.atomic.AtomicBoolean;

/** Internal handler for GoogleApiAvailability */
public final class ErrorHandler extends ju0 {
    public final AvailabilityApi availability;
    public final Context context;

    public ErrorHandler(AvailabilityApi availability, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 1);
        this.availability = availability;
        // Only the application context is kept, so the handler does not hold on to an Activity or
        // another short-lived context.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                int clientVersion = ParseResult.CLIENT_VERSION;
                AvailabilityApi availabilityApi = availability;
                Context context = this.context;
                int checkAvailability = availabilityApi.checkAvailability(context, clientVersion);
                AtomicBoolean flag = AvailabilityState.flag;
                // Only these availability codes lead to a notification
                if (checkAvailability == 1 || checkAvailability == 2 || checkAvailability == 3 || checkAvailability == 9) {
                    availabilityApi.showErrorNotification(context, checkAvailability, availabilityApi.getPendingIntent(context, checkAvailability, 0, "n"));
                    return;
                }
                return;
            default:
                int i = message.what;
                // 39 is the length of the fixed prefix, and the digit count of the code is added,
                // so the builder does not need to grow.
                StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 39);
                sb.append("Don't know how to handle this message: ");
                sb.append(i);
                Log.w("GoogleApiAvailability", sb.toString());
                return;
        }
    }
}
