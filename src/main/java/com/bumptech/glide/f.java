/*
 * Gathers unrelated static helpers alongside a few abstract instance methods. The helpers check
 * preconditions (null arguments reported through numbered messages, non-negative values, exact
 * rounding), fold and compare ASCII letter case, look up a named parameter of a class's single
 * constructor, turn resolved class values into name values, restore authorization or end-session
 * requests from JSON, and resolve overrides. For overrides, m and n check their own arguments and
 * then call l with a fixed static-members flag. l then hands a fresh set to the override generator
 * through a collector. The class declares no static fields, so the helpers share no state.
 */
package com.bumptech.glide;

import app.auth.AuthorizationRequestParser;
import app.auth.EndSessionRequest;
import app.auth.ResponseInfo;
import builtins.SpecialClassSets;
import config.AuthConfig;
import declarations.FunctionDescriptor;
import declarations.NamedDescriptor;
import descriptors.ClassDescriptor;
import descriptors.ValueParameter;
import billing.ErrorReporter;
import ids.ClassId;
import ids.ClassIdMapper;
import lookup.DescriptorClassIds;
import names.ClassNameId;
import names.Name;
import overrides.MemberCollector;
import provision.ProvisionErrors;
import requests.CompositeRequest;
import resolve.BuiltinClassUtils;
import resolve.OverridingUtil;
import app.util.functions.CollectionUtils;
import util.ThrowHelper;
import values.ClassNameValue;
import values.ResolvedClassValue;
import values.ResolvedValue;

import com.google.android.gms.internal.play_billing.e0_2;
import com.google.android.gms.internal.play_billing.j0_2;
import com.google.android.gms.internal.play_billing.n1_2;
import com.google.android.gms.internal.play_billing.s0_2;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract only because of the instance methods at the end; every helper is static and is called
 * without an instance.
 */
public abstract class f {
    // Builds and throws the failure for a null argument (or, for index 18, a null return value).
    public static void a(int index) {
        // Index 18 is the only return-value failure, so it gets the two-slot template; every other
        // index fills three slots.
        String template = index != 18 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        Object[] objArr = new Object[index != 18 ? 3 : 2];
        // Indices come in blocks: 0–5 for the non-static resolver, 6–11 for the static one, 12–17
        // for resolveOverrides, and 19–20 for getAnnotationParameterByName. Within each block the
        // offset picks the parameter name. For example, index 13 yields "Argument for @NotNull
        // parameter 'membersFromSupertypes' of …DescriptorResolverUtils.resolveOverrides must not
        // be null".
        switch (index) {
            case 1:
            case 7:
            case 13:
                objArr[0] = "membersFromSupertypes";
                break;
            case 2:
            case 8:
            case 14:
                objArr[0] = "membersFromCurrent";
                break;
            case 3:
            case 9:
            case 15:
                objArr[0] = "classDescriptor";
                break;
            case 4:
            case 10:
            case 16:
                objArr[0] = "errorReporter";
                break;
            case 5:
            case 11:
            case 17:
                objArr[0] = "overridingUtil";
                break;
            case 18:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils";
                break;
            case 20:
                objArr[0] = "annotationClass";
                break;
            default:
                objArr[0] = "name";
                break;
        }
        // For index 18 the slots shift: the class path fills slot 0 and the method name fills slot
        // 1, matching "%s.%s must not return null".
        if (index != 18) {
            objArr[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils";
        } else {
            objArr[1] = "resolveOverrides";
        }
        switch (index) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                objArr[2] = "resolveOverridesForStaticMembers";
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                objArr[2] = "resolveOverrides";
                break;
            case 18:
                break;
            case 19:
            case 20:
                objArr[2] = "getAnnotationParameterByName";
                break;
            default:
                objArr[2] = "resolveOverridesForNonStaticMembers";
                break;
        }
        String format = String.format(template, objArr);
        // The method never returns normally, so the "throw null" after each call site is only
        // there for the compiler's reachability analysis.
        if (index != 18) {
            throw new IllegalArgumentException(format);
        }
        throw new IllegalStateException(format);
    }

    public static void b(Object obj) {
        // Non-null values pass silently; a null goes to ProvisionErrors.fail with the fixed
        // message.
        if (obj == null) {
            ProvisionErrors.fail("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final Object c(Object obj, boolean convert) {
        // "throw null" raises a NullPointerException.
        if (obj == null) {
            throw null;
        }
        // With convert set, obj must be a ResolvedValue or the cast throws ClassCastException.
        // Only a ResolvedClassValue with a non-null classId is replaced, by a ClassNameValue
        // holding the mapped name string. Anything else comes back unchanged.
        if (convert) {
            ResolvedValue resolvedValue = (ResolvedValue) obj;
            if (resolvedValue instanceof ResolvedClassValue) {
                ClassId classId = ((ResolvedClassValue) resolvedValue).classId;
                if (classId != null) {
                    String className = ClassIdMapper.map(classId.asName()).asString();
                    if (className != null) {
                        return new ClassNameValue(className);
                    }
                    throw null;
                }
            }
        }
        return obj;
    }

    public static void d(long value, String name) {
        // Zero is accepted. For example, d(-3, "size") throws with the message "size (-3) must be
        // >= 0".
        if (value < 0) {
            throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
        }
    }

    public static void e(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    // Compares two strings, ignoring case for ASCII letters only.
    public static boolean f(String first, String second) {
        // The length is read before the identity check, so a null first argument throws
        // NullPointerException even when both arguments are null.
        int length = first.length();
        if (first == second) {
            return true;
        }
        if (length != second.length()) {
            return false;
        }
        for (int index = 0; index < length; index++) {
            char firstChar = first.charAt(index);
            char secondChar = second.charAt(index);
            if (firstChar != secondChar) {
                // ORing with 0x20 forces the lowercase bit, and subtracting 'a' maps 'a'..'z' to
                // 0..25, while char wraparound sends lower characters to large values. For
                // example, 'Q' gives 81|32-97 = 16, the same as 'q'. The pair '[' and '{' both
                // give 26 and are rejected by the >= 26 test.
                char folded = (char) ((firstChar | ' ') - 97);
                if (folded >= 26 || folded != (char) ((secondChar | ' ') - 97)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns null when the class has zero or several constructors, or when no parameter of the
     * sole constructor has an equal name.
     */
    public static ValueParameter g(Name name, ClassDescriptor classDescriptor) {
        if (name == null) {
            a(19);
            throw null;
        }
        if (classDescriptor == null) {
            a(20);
            throw null;
        }
        Collection constructors = classDescriptor.getConstructors();
        if (constructors.size() != 1) {
            return null;
        }
        for (ValueParameter valueParameter : (List<ValueParameter>) ((FunctionDescriptor) constructors.iterator().next()).getValueParameters()) {
            if (((NamedDescriptor) valueParameter).getName().equals(name)) {
                return valueParameter;
            }
        }
        return null;
    }

    public static final boolean h(ClassDescriptor classDescriptor) {
        LinkedHashSet names = SpecialClassSets.specialNames;
        // True only when the class is special and its class id's lookup key is in the special-name
        // set; a missing class id makes null the key tested.
        if (BuiltinClassUtils.isSpecial(classDescriptor)) {
            LinkedHashSet candidates = SpecialClassSets.specialNames;
            ClassNameId classNameId = DescriptorClassIds.classIdOf(classDescriptor);
            if (CollectionUtils.contains(candidates, classNameId != null ? classNameId.lookupKey() : null)) {
                return true;
            }
        }
        return false;
    }

    public static boolean i(char ch) {
        // ASCII uppercase only; accented or other non-ASCII capitals return false.
        return 'A' <= ch && ch <= 'Z';
    }

    // Restores a serialized request of the given type from its JSON form.
    public static ResponseInfo j(String json, String type) throws JSONException {
        // Malformed JSON fails here with JSONException before the type is examined.
        JSONObject jsonObject = new JSONObject(json);
        if ("authorization".equals(type)) {
            return AuthorizationRequestParser.fromJson(jsonObject);
        }
        // Any type other than "authorization" or "end_session" goes to ThrowHelper.fail; null is
        // returned only if that call comes back.
        if (!"end_session".equals(type)) {
            ThrowHelper.fail("No AuthorizationManagementRequest found matching to this json schema");
            return null;
        }
        // The nested "configuration" object must be present, or getJSONObject throws
        // JSONException; the other fields are read by their own keys.
        return new EndSessionRequest(com.google.firebase.messaging.m.c(jsonObject.getJSONObject("configuration")), n1_2.p("id_token_hint", jsonObject), n1_2.t("post_logout_redirect_uri", jsonObject), n1_2.p("state", jsonObject), n1_2.p("ui_locales", jsonObject), n1_2.r("additionalParameters", jsonObject));
    }

    public static final CompositeRequest k(com.google.firebase.messaging.m endpointConfig, AuthConfig authConfig) {
        // Both arguments are required; either being null throws NullPointerException. The request
        // is always built with the flag false.
        if (endpointConfig == null) {
            throw null;
        }
        if (authConfig != null) {
            return new CompositeRequest(endpointConfig, authConfig, false);
        }
        throw null;
    }

    /**
     * Validates every argument using indices 12–17, then lets the override generator report
     * members into a collector. The collector carries the error reporter, the result set and the
     * static flag.
     */
    public static LinkedHashSet l(Name name, Collection membersFromSupertypes, Collection membersFromCurrent, ClassDescriptor classDescriptor, ErrorReporter errorReporter, OverridingUtil overridingUtil, boolean forStaticMembers) {
        if (name == null) {
            a(12);
            throw null;
        }
        if (membersFromSupertypes == null) {
            a(13);
            throw null;
        }
        if (membersFromCurrent == null) {
            a(14);
            throw null;
        }
        if (classDescriptor == null) {
            a(15);
            throw null;
        }
        if (errorReporter == null) {
            a(16);
            throw null;
        }
        if (overridingUtil == null) {
            a(17);
            throw null;
        }
        // A new set per call keeps results from separate resolutions apart. Being a LinkedHashSet,
        // it keeps the order members are added and holds each member once.
        LinkedHashSet linkedHashSet = new LinkedHashSet<>();
        overridingUtil.generateOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, new MemberCollector(errorReporter, linkedHashSet, forStaticMembers));
        return linkedHashSet;
    }

    /**
     * Non-static entry point: it passes false to l. Its own indices 0–5 make its failure messages
     * name resolveOverridesForNonStaticMembers.
     */
    public static LinkedHashSet m(Name name, Collection membersFromSupertypes, Collection membersFromCurrent, ClassDescriptor classDescriptor, ErrorReporter errorReporter, OverridingUtil overridingUtil) {
        if (name == null) {
            a(0);
            throw null;
        }
        if (membersFromSupertypes == null) {
            a(1);
            throw null;
        }
        if (membersFromCurrent == null) {
            a(2);
            throw null;
        }
        if (classDescriptor == null) {
            a(3);
            throw null;
        }
        if (errorReporter == null) {
            a(4);
            throw null;
        }
        if (overridingUtil != null) {
            return l(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false);
        }
        a(5);
        throw null;
    }

    /**
     * Static entry point: it passes true to l. Its indices 6–11 make its failure messages name
     * resolveOverridesForStaticMembers.
     */
    public static LinkedHashSet n(Name name, Collection membersFromSupertypes, AbstractCollection membersFromCurrent, ClassDescriptor classDescriptor, ErrorReporter errorReporter, OverridingUtil overridingUtil) {
        if (name == null) {
            a(6);
            throw null;
        }
        if (membersFromSupertypes == null) {
            a(7);
            throw null;
        }
        if (classDescriptor == null) {
            a(9);
            throw null;
        }
        if (errorReporter == null) {
            a(10);
            throw null;
        }
        if (overridingUtil != null) {
            return l(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true);
        }
        a(11);
        throw null;
    }

    // Lower-cases ASCII letters; returns the same instance when nothing changes.
    public static String o(String str) {
        // Scans for the first uppercase letter and copies the string only then. Conversion starts
        // at that index, because earlier characters are known not to be uppercase. XOR with 0x20
        // turns 'A'..'Z' into 'a'..'z'. For example, "abC" is copied at index 2 and becomes "abc".
        int length = str.length();
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            if (i(str.charAt(index))) {
                char[] charArray = str.toCharArray();
                while (index < length) {
                    char ch = charArray[index];
                    if (i(ch)) {
                        charArray[index] = (char) (ch ^ ' ');
                    }
                    index++;
                }
                return String.valueOf(charArray);
            }
            index++;
        }
        return str;
    }

    // Upper-cases ASCII letters; returns the same instance when nothing changes.
    public static String p(String str) {
        // Same scan-then-copy scheme as o, but for 'a'..'z'. For example, "Ab" is copied at index
        // 1 and becomes "AB", while "AB" is returned as the same instance.
        int length = str.length();
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            char current = str.charAt(index);
            if ('a' <= current && current <= 'z') {
                char[] charArray = str.toCharArray();
                while (index < length) {
                    char ch = charArray[index];
                    if ('a' <= ch && ch <= 'z') {
                        charArray[index] = (char) (ch ^ ' ');
                    }
                    index++;
                }
                return String.valueOf(charArray);
            }
            index++;
        }
        return str;
    }

    /**
     * The remaining members are abstract, so each subclass supplies their behaviour; nothing in
     * this class calls them.
     */
    public abstract e0_2 q(s0_2 future);

    public abstract com.google.android.gms.internal.play_billing.i0_2 r(s0_2 future);

    public abstract void s(com.google.android.gms.internal.play_billing.i0_2 node, com.google.android.gms.internal.play_billing.i0_2 next);

    public abstract void t(com.google.android.gms.internal.play_billing.i0_2 node, Thread thread);

    public abstract boolean u(s0_2 future, e0_2 expect, e0_2 update);

    public abstract boolean v(j0_2 future, Object expect, Object update);

    public abstract boolean w(j0_2 future, com.google.android.gms.internal.play_billing.i0_2 expect, com.google.android.gms.internal.play_billing.i0_2 update);
}
