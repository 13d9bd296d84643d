/*
 * Walks and resumes a ContinuationStack from outside. getCallerFrame steps down the stack's frames
 * from the top, one per call, returning a frame only if it is a d_2, and resets after passing the
 * bottom. getContext uses the topmost frame other than this cursor. resumeWith hands failures and
 * successes back to the stack.
 */
package pipeline;

import app.adapters.ErrorReporter;

import jh.k;
import jh.l;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import qh.d_2;

public final class StackFrameCursor implements Continuation, d_2 {
    public int index = Integer.MIN_VALUE;
    public final ContinuationStack stack;

    public StackFrameCursor(ContinuationStack continuationStack) {
        this.stack = continuationStack;
    }

    @Override
    public final d_2 getCallerFrame() {
        // If the slot is null or reading it throws, the index stays put and the placeholder is
        // tested instead.
        Continuation continuation = Placeholders.PLACEHOLDER;
        if (this.index == Integer.MIN_VALUE) {
            this.index = this.stack.top;
        }
        int i = this.index;
        // Example: with top 2, successive calls read slots 2, 1 and 0. The next call sees -1,
        // returns null, and resets to MIN_VALUE so a later walk starts again from the top.
        if (i < 0) {
            this.index = Integer.MIN_VALUE;
            continuation = null;
        } else {
            try {
                Continuation continuation2 = this.stack.frames[i];
                if (continuation2 != null) {
                    this.index = i - 1;
                    continuation = continuation2;
                }
            } catch (Throwable unused) {
            }
        }
        if (continuation instanceof d_2) {
            return (d_2) continuation;
        }
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        ContinuationStack continuationStack = this.stack;
        Continuation[] continuationArr = continuationStack.frames;
        int i = continuationStack.top;
        Continuation continuation = continuationArr[i];
        // This cursor and empty slots are skipped while searching downward, and with no frame left
        // the call reports "Not started".
        if (continuation == this || continuation == null) {
            while (true) {
                i--;
                if (i < 0) {
                    ErrorReporter.reportInvalidState("Not started");
                    return null;
                }
                Continuation continuation2 = continuationArr[i];
                if (continuation2 != this && continuation2 != null) {
                    return continuation2.getContext();
                }
            }
        } else {
            return continuation.getContext();
        }
    }

    @Override
    public final void resumeWith(Object obj) {
        // A failure is passed on as a new k around its exception. A success value is discarded,
        // and the stack simply resumes.
        if (obj instanceof k) {
            Throwable exceptionOrNull = l.a(obj);
            exceptionOrNull.getClass();
            this.stack.resumeWithFailure(new k(exceptionOrNull));
            return;
        }
        this.stack.resume(false);
    }
}
