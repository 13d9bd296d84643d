/*
 * Stateless static helpers: size-unit lookups keyed by ordinals 1 to 5, string building that
 * appends to a builder the caller supplies, factory creation with registration on a module, and
 * short accessor chains on the wrapper and component they are given. Methods that take a
 * StringBuilder append to it and never clear it, so any earlier contents stay in front of the
 * returned string.
 */
package app.core.util;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.glance.unit.ColorProvider;

import com.mibefen.sdk.engine.AdSdk;

import java.util.Iterator;

import p.haeg.adapter.x1_2;

import r6.g_2;

import v6.h;

public abstract class SdkHelpers {

    /** Whether the size unit with this ordinal is below a megabyte (ordinals 1..5 run from TB down to bytes). */
    public static boolean isBelowMegabyte(int unit) {
        // Ordinals 1 to 3 return false, and 4 and 5 return true; any other value reaches throw
        // null, which raises a NullPointerException.
        if (unit != 1 && unit != 2 && unit != 3) {
            if (unit != 4) {
                if (unit != 5) {
                    throw null;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /** Number of bytes in the size unit with this ordinal. */
    public static long unitToBytes(int unit) {
        // Each ordinal step divides by 1024: ordinal 3 gives 1024 squared, 1048576, and ordinal 1
        // gives 1024 to the fourth; values outside 1 to 5 throw a NullPointerException.
        if (unit != 1) {
            if (unit != 2) {
                if (unit != 3) {
                    if (unit != 4) {
                        if (unit != 5) {
                            throw null;
                        }
                        return 1L;
                    }
                    return 1024L;
                }
                return 1048576L;
            }
            return 1073741824L;
        }
        return 1099511627776L;
    }

    public static int combineHash(ColorProvider provider, int addend, int factor) {
        // Example: a provider hashing to 7 with addend 3 and factor 31 gives (7 + 3) * 31 = 310;
        // int arithmetic wraps silently on overflow.
        return (provider.hashCode() + addend) * factor;
    }

    public static AdSdk getAdSdk(x1_2 networkWrapper) {
        AdSdk adSdk = networkWrapper.i().j();
        // getClass() dereferences the result, so a null AdSdk fails here with a
        // NullPointerException rather than being returned.
        adSdk.getClass();
        return adSdk;
    }

    public static fo.a_2 getKoinScope(sn.a_2 component) {
        return component.getKoin().i().e();
    }

    public static wn.e createAndRegisterE(un.a_2 definition, yn.a_2 module) {
        wn.e instanceFactory = new wn.e<>(definition);
        // The same factory reference is registered on the module and then returned, so caller and
        // module share one instance.
        module.f(instanceFactory);
        return instanceFactory;
    }

    public static wn.a_2 createAndRegisterA(un.a_2 definition, yn.a_2 module) {
        wn.a_2 instanceFactory = new wn.a_2<>(definition);
        module.f(instanceFactory);
        return instanceFactory;
    }

    public static String buildPairString(
            int pos1, int pos2, String prefix, String midSep, StringBuilder builder
    ) {
        // With prefix "(", pos1 2, midSep ", " and pos2 5 on an empty builder, the result is "(2,
        // 5".
        builder.append(prefix);
        builder.append(pos1);
        builder.append(midSep);
        builder.append(pos2);
        return builder.toString();
    }

    public static ClassCastException unexpectedElementException(Iterator iterator) {
        // next() consumes one element, throwing on an exhausted iterator, and getClass() fails on
        // a null element; otherwise the exception is returned, not thrown.
        iterator.next().getClass();
        return new ClassCastException();
    }

    /** Resolves a string resource inside its own replace group. */
    public static String stringResourceInGroup(Composer composer, int groupKey, int resId, Composer resourceComposer, int changed) {
        // Start and end must pair around the lookup to keep the composer's groups balanced; the
        // string itself is resolved through resourceComposer.
        composer.startReplaceGroup(groupKey);
        String text = StringResources_androidKt.stringResource(resId, resourceComposer, changed);
        composer.endReplaceGroup();
        return text;
    }

    public static String buildWrappedString(StringBuilder builder, String prefix, int value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void appendBooleanPair(StringBuilder builder, boolean first, String firstSuffix, boolean second, String secondSuffix) {
        // Booleans append as text, so true, "/", false, ";" adds "true/false;".
        builder.append(first);
        builder.append(firstSuffix);
        builder.append(second);
        builder.append(secondSuffix);
    }

    public static void forwardAndComplete(h source, p6.e target, p6.e other) {
        target.o(source.j());
        g_2.c(other);
    }

    /** Name of the type variance with this ordinal, or "null" for any other value. */
    public static String varianceName(int variance) {
        // Ordinals 1, 2 and 3 give INVARIANT, IN_VARIANCE and OUT_VARIANCE; any other value gives
        // the four-letter string "null", not a null reference.
        if (variance != 1) {
            if (variance != 2) {
                if (variance != 3) {
                    return "null";
                }
                return "OUT_VARIANCE";
            }
            return "IN_VARIANCE";
        }
        return "INVARIANT";
    }
}
