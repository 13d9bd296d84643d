/*
 * Static helpers that each throw one exception type, building the message first where arguments
 * are given. Call sites can then raise an error in a single call. None of them returns normally.
 * Message builders append their parts in a fixed order with no separators. For example,
 * throwIllegalArgumentWithParenthesis("abc", 1, 2, "bad ") produces "bad 1abc2)", and
 * throwIllegalArgument(1, 2, "a", "b", "m ") produces "m 1a2b".
 */
package app.crashlytics;

import android.os.RemoteException;

import errors.WrappedException;

import java.util.NoSuchElementException;

import kotlin.KotlinNothingValueException;
import kotlin.NoWhenBranchMatchedException;

/**
 * Shared exception throws.
 */
public final class ThrowHelper {
    public final int variant;

    public ThrowHelper(int variant) {
        this.variant = variant;
    }

    public static void throwNoWhenBranchMatchedException() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwIllegalArgument(int first, int second, Object firstValue, Object secondValue, String message) {
        // The order is message, first, firstValue, second, secondValue; callers must include their
        // own spacing in these values.
        String text = new StringBuilder(message).append(first).append(firstValue).append(second).append(secondValue).toString();
        throw new IllegalArgumentException(text);
    }

    public static void throwIllegalArgumentWithParenthesis(Object value, int first, int second, String message) {
        String text = new StringBuilder(message).append(first).append(value).append(second).append(')').toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void throwUnsupportedOperationWithValue(Object value, String message) {
        throw new UnsupportedOperationException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalArgumentWithChar(Object value, String message, int character) {
        // The int is cast to a char, so it is appended as a single character rather than as
        // digits.
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append((char) character).toString());
    }

    public static void throwUnsupportedOperationException(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwKotlinNothingValueException() {
        throw new KotlinNothingValueException();
    }

    public static void throwWrappedException(Object value, String message) {
        throw new WrappedException(new StringBuilder(message).append(value).toString());
    }

    public static void throwNullPointerWithMessage(String message) {
        throw new NullPointerException(message);
    }

    public static void throwClassCastException() {
        throw new ClassCastException();
    }

    public static void throwIllegalStateException(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwRemoteException() {
        // RemoteException is checked; rethrow it without declaring it.
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            // Passing through sneakyThrow lets the checked exception leave a method with no throws
            // clause. The returned type lets the call be written as a throw statement, so the
            // compiler sees this branch as ending.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwNoSuchElementException(String message) {
        throw new NoSuchElementException(message);
    }

    // The merged ad-SDK and Firebase callback roles (variant switches) are served by the real libraries.

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast is unchecked and the original throwable is rethrown
        // unchanged.
        throw (T) thrown;
    }
}
