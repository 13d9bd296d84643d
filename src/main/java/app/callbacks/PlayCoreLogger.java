/*
 * Wraps one string, message, whose role depends on the methods called: a log prefix, a URI base,
 * text for toString or describe, or a JSON error description. kind records which constructor built
 * the object and selects the toString format. The log methods first check Log.isLoggable for the
 * "PlayCore" tag at their own level. They then format the caller's text with the arguments and
 * join it to message.
 */
package app.callbacks;

import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.Log;

import androidx.compose.material.c1_2;

import app.adapters.ErrorReporter;

import com.google.android.gms.internal.ads.pl1;
import com.google.android.gms.internal.ads.s30;

import common.JsonFields;
import common.JsonSerializable;
import common.Logger2;

import tokens.TokenIterator;
import tokens.TokenSource;
import tokens.Tokenizable;

import parsing.Identifiable;

import java.io.IOException;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import remote.StringSource;

public final class PlayCoreLogger implements JsonSerializable, Tokenizable, Identifiable {
    /**
     * Never assigned in this class.
     */
    public static PlayCoreLogger instance;
    public String message;
    public final int kind;

    public PlayCoreLogger(String message, int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                // getClass on a null message throws, so kind 4 requires a non-null message.
                message.getClass();
                this.message = message;
                return;
            case 17:
                // The message is prefixed with a label built from the process UID and PID. The
                // default case builds the same string.
                this.message = c1_2.n("UID: [", android.os.Process.myUid(), "]  PID: [", "] ", android.os.Process.myPid()).concat(message);
                return;
            default:
                this.message = c1_2.n("UID: [", android.os.Process.myUid(), "]  PID: [", "] ", android.os.Process.myPid()).concat(message);
                return;
        }
    }

    /**
     * message stays null, so toString or buildUri must not rely on it.
     */
    public PlayCoreLogger(int i) {
        this.kind = i;
    }

    public PlayCoreLogger(PlayCoreLogger playCoreLogger, byte b) {
        this.kind = 11;
        this.message = playCoreLogger.message;
    }

    /**
     * Formatting runs only when arguments are given. For example, "id=%d" with 5 gives "id=5". If
     * the pattern and arguments do not fit, as with "id=%d" and "a", the error is logged and the
     * raw arguments are appended, giving "id=%d [a]". Locale.US keeps numbers from varying with
     * the device locale.
     */
    public static String formatMessage(String message, String format, Object... args) {
        Object[] formatArgs = args;
        if (formatArgs.length > 0) {
            try {
                format = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format ".concat(format), e);
                format = format + " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return c1_2.q(message, " : ", format);
    }

    public static String formatMessageWithPrefix(String prefix, String message, Object... args) {
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format ".concat(message), e);
                message = message + " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return c1_2.q(prefix, " : ", message);
    }

    public final void logDebug(String msg, Object... args) {
        // Level 3 is Log.DEBUG. The matching checks below use 6 for ERROR, 4 for INFO and 5 for
        // WARN.
        if (Log.isLoggable("PlayCore", 3)) {
            Log.d("PlayCore", formatMessage(this.message, msg, args));
        }
    }

    public final void logError(String errorMessage, Object... args) {
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", formatMessage(this.message, errorMessage, args));
        }
    }

    public final void logErrorWithCause(Exception e, String message, Object... args) {
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", formatMessage(this.message, message, args), e);
        }
    }

    public final void logInfo(String msg, Object... args) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage(this.message, msg, args));
        }
    }

    public final void logWarning(String msg, Object... args) {
        if (Log.isLoggable("PlayCore", 5)) {
            Log.w("PlayCore", formatMessage(this.message, msg, args));
        }
    }

    /**
     * Each map entry is appended as an encoded query parameter, in the map's iteration order, and
     * any query already in message is kept. For example, base "a/b" with {q=1} gives "a/b?q=1".
     */
    public final String buildUri(Map<String, String> queryParams) {
        Uri.Builder buildUpon = Uri.parse(this.message).buildUpon();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            buildUpon.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return buildUpon.build().toString();
    }

    public final void logInfoWithPrefix(String message, Object... args) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessageWithPrefix(this.message, message, args));
        }
    }

    public final void logWarningWithPrefix(String message, Object... args) {
        if (Log.isLoggable("PlayCore", 5)) {
            Log.w("PlayCore", formatMessageWithPrefix(this.message, message, args));
        }
    }

    @Override
    public final String toString() {
        // Kinds 8, 9 and 15 return message unchanged. Kind 13 wraps it in angle brackets, and kind
        // 14 shows it as Phase('…'). Any other kind uses Object.toString.
        switch (this.kind) {
            case 8:
                return this.message;
            case 9:
                return this.message;
            case 13:
                return androidx.compose.animation.c.r(new StringBuilder("<"), this.message, '>');
            case 14:
                return s30.o(new StringBuilder("Phase('"), this.message, "')");
            case 15:
                return this.message;
            default:
                return super.toString();
        }
    }

    public PlayCoreLogger() {
        this.kind = 7;
        // Kind 7 takes its text from the value returned by pl1.k_2.r().
        this.message = (String) pl1.k_2.r();
    }

    /**
     * The boolean parameter is ignored. message is stored exactly as given.
     */
    public PlayCoreLogger(String message, int kind, boolean out) {
        this.kind = kind;
        this.message = message;
    }

    public PlayCoreLogger(PlayCoreLogger text) {
        this.kind = 6;
        this.message = text.message;
    }

    public PlayCoreLogger(StringSource stringSource) {
        this.kind = 15;
        String str;
        try {
            // A RemoteException is logged and leaves message null, so the object can still be
            // built.
            str = stringSource.getString();
        } catch (RemoteException e) {
            Logger2.error("", e);
            str = null;
        }
        this.message = str;
    }

    @Override // common.JsonSerializable
    public final void writeJson(JsonWriter jsonWriter) throws IOException {
        final Object jsonrw = JsonFields.INSTANCE;
        // The writer must already be inside an object, because a name is written first. When
        // message is null, "params" is written as an empty object.
        jsonWriter.name("params").beginObject();
        String string2 = this.message;
        if (string2 != null) {
            jsonWriter.name("error_description").value(string2);
        }
        jsonWriter.endObject();
    }

    @Override // parsing.Identifiable
    public final String describe() {
        // Produces text of the form expected 'message'.
        return androidx.compose.animation.c.r(new StringBuilder("expected '"), this.message, '\'');
    }

    /**
     * Returns a kind 11 copy only when message is set. Otherwise it reports the error and returns
     * null, so callers must check for null.
     */
    public final PlayCoreLogger validateProduct() {
        if (this.message != null) {
            return new PlayCoreLogger(this, (byte) 0);
        }
        ErrorReporter.report("Product type must be set");
        return null;
    }

    @Override // tokens.Tokenizable
    public final Iterator tokenize(TokenSource tokenSource, CharSequence charSequence) {
        // Hands this object, the source and the text to a new TokenIterator, with mode 1.
        return new TokenIterator(this, tokenSource, charSequence, 1);
    }
}
