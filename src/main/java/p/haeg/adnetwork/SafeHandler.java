/*
 * A Handler that catches Exception and OutOfMemoryError thrown while messages are dispatched,
 * handled or queued. It reports them to ErrorReporter as SDK exceptions instead of letting them
 * reach the looper or the caller.
 */
package p.haeg.adnetwork;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class SafeHandler extends Handler {

    public SafeHandler(ThreadType looperType) {
        // MAIN binds to the main looper; any other type uses the calling thread's looper, and
        // Looper.myLooper() is null on a thread without one.
        super(looperType == ThreadType.MAIN ? Looper.getMainLooper() : Looper.myLooper());
    }

    @Override
    public void dispatchMessage(@NonNull Message msg) {
        try {
            // Errors from the message's callback or handleMessage are caught here, so the looper
            // thread keeps running.
            super.dispatchMessage(msg);
        } catch (Exception | OutOfMemoryError ignored) {
            ErrorReporter.INSTANCE.report(ignored, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception | OutOfMemoryError ignored) {
            ErrorReporter.INSTANCE.report(ignored, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
    }

    @Override
    public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
        try {
            return super.sendMessageAtTime(msg, uptimeMillis);
        } catch (Exception | OutOfMemoryError ignored) {
            ErrorReporter.INSTANCE.report(ignored, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
        // False is what sendMessageAtTime returns for a message that was not queued, so a caught
        // error looks to callers like a failed send.
        return false;
    }
}
