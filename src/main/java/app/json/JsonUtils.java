/*
 * Collects unrelated static helpers: string case formatting, names for small integer codes, two
 * arithmetic blends, builders of vector path nodes, and sets of Moshi error messages. The methods
 * share no state and work only on their arguments; the path helpers either return a new
 * PathBuilder or add commands to the one passed in. The code-to-name mappings for exporters accept
 * only 1 to 4 and throw NullPointerException for any other code, while versionName and tokenName
 * fall back to the text "null".
 */
package app.json;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class JsonUtils {
    // Library helpers R8 merged in that nothing calls (Gson's number reading, a type-adapter map) were removed;
    // the real libraries serve them. The Moshi adapters' message helpers call Moshi's own Util.
    public static String splitCamelCase(String input, char separator) {
        // Puts the separator before each uppercase letter except one at the very start and changes
        // no case, e.g. "fooBarBaz" with '_' gives "foo_Bar_Baz", "URL" gives "U_R_L", and an
        // empty input gives an empty string.
        StringBuilder result = new StringBuilder();
        int inputLength = input.length();
        for (int i = 0; i < inputLength; i++) {
            char c = input.charAt(i);
            if (Character.isUpperCase(c) && result.length() != 0) {
                result.append(separator);
            }
            result.append(c);
        }
        return result.toString();
    }

    public static String capitalize(String s) {
        int strLen = s.length();
        // Only the first letter counts: characters before it are kept as they are, and if that
        // letter is already uppercase the string comes back unchanged, e.g. "  hello" gives "
        // Hello", "hello" goes through the i == 0 branch to "Hello", and a string with no letters
        // is returned as is.
        for (int i = 0; i < strLen; i++) {
            char oldChar = s.charAt(i);
            if (Character.isLetter(oldChar)) {
                if (!Character.isUpperCase(oldChar)) {
                    char newChar = Character.toUpperCase(oldChar);
                    if (i == 0) {
                        return newChar + s.substring(1);
                    }
                    return s.substring(0, i) + newChar + s.substring(i + 1);
                }
                return s;
            }
        }
        return s;
    }

    public static String exporterName(int exporterIndex) {
        // Codes 1 to 4 map to fixed names, and any other code throws NullPointerException.
        if (exporterIndex != 1) {
            if (exporterIndex != 2) {
                if (exporterIndex != 3) {
                    if (exporterIndex != 4) {
                        throw null;
                    }
                    return "TBD";
                }
                return "otel.sdk.exporter.log";
            }
            return "otel.sdk.exporter.metric_data_point";
        }
        return "otel.sdk.exporter.span";
    }

    /**
     * Only codes 3 and 4 give true and codes 1 and 2 give false; any other code throws, the same
     * range exporterName and signalKey accept.
     */
    public static boolean isLogSignal(int exporterIndex) {
        if (exporterIndex == 1 || exporterIndex == 2) {
            return false;
        }
        if (exporterIndex == 3 || exporterIndex == 4) {
            return true;
        }
        throw null;
    }

    public static String signalKey(int exporterIndex) {
        if (exporterIndex != 1) {
            if (exporterIndex != 2) {
                if (exporterIndex != 3) {
                    if (exporterIndex != 4) {
                        throw null;
                    }
                    return "TBD";
                }
                return "log_record";
            }
            return "data_point";
        }
        return "span";
    }

    public static double lerp(double startValue, double stopValue, double fraction, double start) {
        // Computes (startValue - stopValue) * fraction + start; e.g. 10, 4, 0.5 and 1 give 6 * 0.5
        // + 1 = 4.
        return ((startValue - stopValue) * fraction) + start;
    }

    public static float scaleOffset(float scale, float offset, float fraction, float start) {
        // Computes (fraction - scale * offset) * start; e.g. 2, 3, 10 and 0.5 give (10 - 6) * 0.5
        // = 2.
        return (fraction - (scale * offset)) * start;
    }

    public static PathBuilder startPath(float x, float y) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        return builder;
    }

    public static PathBuilder moveThenLineRelative(float x0, float y0, float dx, float dy) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x0, y0);
        builder.lineToRelative(dx, dy);
        return builder;
    }

    public static String appendCause(String original, Throwable throwable) {
        // The throwable's toString() is appended with no separator, and a null throwable appends
        // the text null.
        return new StringBuilder(original).append(throwable).toString();
    }

    public static List closeRelativePath(PathBuilder builder, float dx1, float dy1, float dx2, float dy2) {
        builder.lineToRelative(dx1, dy1);
        builder.lineToRelative(dx2, dy2);
        builder.close();
        // The returned nodes come after the close, so the list also holds every command added to
        // the builder before this call.
        return builder.getNodes();
    }

    public static Map unmodifiableCopy(HashMap source) {
        // Copying into a new HashMap first means later changes to source do not show through the
        // returned read-only map.
        return Collections.unmodifiableMap(new HashMap(source));
    }

    public static Set<String> messageSetWithCause(String appId, String detail, JsonReader errorContext, Set<String> causeTypes) {
        // Builds Moshi's missing-property exception only to take its message, then returns a new
        // set holding that message; the input set is not changed.
        return plus(causeTypes, Util.missingProperty(appId, detail, errorContext).getMessage());
    }

    public static Set<String> emptySetFor(JsonReader errorContext) throws IOException {
        // A null context fails here, before the set is built and before the object is begun.
        errorContext.getClass();
        Set<String> causeTypes = Collections.emptySet();
        // beginObject runs after the empty set is chosen, so a reader that is not at an object
        // throws here and no set is returned.
        errorContext.beginObject();
        return causeTypes;
    }

    public static void closeVerticalPath(PathBuilder builder, float cx, float cy, float dy) {
        builder.lineTo(cx, cy);
        builder.verticalLineToRelative(dy);
        builder.close();
    }

    public static void horizontalThenVertical(PathBuilder builder, float x0, float y0, float dx2, float dy2) {
        builder.moveTo(x0, y0);
        builder.horizontalLineToRelative(dx2);
        builder.verticalLineToRelative(dy2);
    }

    public static PathBuilder startLinePath(float x0, float y0, float x1, float y1) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x0, y0);
        builder.lineTo(x1, y1);
        return builder;
    }

    public static List closeLinePath(PathBuilder builder, float x, float y, float cx, float cy) {
        builder.lineTo(x, y);
        builder.lineTo(cx, cy);
        builder.close();
        return builder.getNodes();
    }

    public static Set<String> messageSetWithMessage(String appId, String formatted, JsonReader errorContext, Set<String> causeTypes) {
        return plus(causeTypes, Util.unexpectedNull(appId, formatted, errorContext).getMessage());
    }

    /** The set with one more element, as Kotlin's Set.plus gives it. */
    private static Set<String> plus(Set<String> set, String element) {
        // A LinkedHashSet keeps the input order with the new element last, and a duplicate leaves
        // the size unchanged.
        Set<String> result = new LinkedHashSet<>(set);
        result.add(element);
        return result;
    }

    public static List closeReflectivePath(PathBuilder builder, float dx1, float dy1, float dx2, float dy2) {
        builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2);
        builder.close();
        return builder.getNodes();
    }

    public static String versionName(int version) {
        if (version != 1) {
            // 1 gives LEGACY, 2 gives LATEST, and any other value gives the four-letter text
            // "null" rather than a null reference.
            return version != 2 ? "null" : "LATEST";
        }
        return "LEGACY";
    }

    public static String tokenName(int state) {
        // Codes 1 to 10 give the token names in this order; any other code, 0 included, gives the
        // text "null".
        switch (state) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }
}
