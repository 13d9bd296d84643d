/*
 * Serves as a three-argument suspend callback whose kind picks its behaviour. Kinds 0 to 15 take a
 * FlowCollector, a Throwable and a Continuation, keep the throwable, and log it once through
 * wn.e.a.e with a flow-specific prefix. Any other kind takes a kd.c and an rd.e, keeps the kd.c,
 * and calls qm.m0_2.r() when a lookup on it returns non-null. invoke builds a new instance with
 * the matching kind for each call and runs its invokeSuspend immediately, so nothing suspends and
 * the receiver is never mutated.
 */
package app.paywall;

import helpers.MiscHelpers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

// Flow catch handlers that log the error; the last kind checks a client attribute instead.
public final class ErrorLoggingLambda extends SuspendLambda implements Function3 {
	/**
	 * Holds the Throwable for kinds 0 to 15 and the kd.c for the default branch. invoke sets it
	 * right after construction and invokeSuspend reads it once.
	 */
	public Object argument;
	public final int kind;

	/**
	 * The first argument is the arity passed to SuspendLambda; invoke always passes 3, matching
	 * the three parameters of Function3.
	 */
	public ErrorLoggingLambda(int i, int i2, Continuation continuation) {
		super(i, continuation);
		this.kind = i2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		switch (this.kind) {
			// Each numbered branch casts its second argument to Throwable, so a non-Throwable
			// there fails with ClassCastException before anything is logged.
			case 0:
				FlowCollector flowCollector = (FlowCollector) obj;
				Throwable th = (Throwable) obj2;
				Continuation continuation = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda = new ErrorLoggingLambda(3, 0, continuation);
				errorLoggingLambda.argument = th;
				Unit unit = Unit.INSTANCE;
				// The Unit passed in is the resume value that throwOnFailure checks, so the check
				// passes. The branch returns Unit whatever invokeSuspend returns.
				errorLoggingLambda.invokeSuspend(unit);
				return unit;
			case 1:
				FlowCollector flowCollector2 = (FlowCollector) obj;
				Throwable th2 = (Throwable) obj2;
				Continuation continuation2 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda2 = new ErrorLoggingLambda(3, 1, continuation2);
				errorLoggingLambda2.argument = th2;
				Unit unit2 = Unit.INSTANCE;
				errorLoggingLambda2.invokeSuspend(unit2);
				return unit2;
			case 2:
				FlowCollector flowCollector3 = (FlowCollector) obj;
				Throwable th3 = (Throwable) obj2;
				Continuation continuation3 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda3 = new ErrorLoggingLambda(3, 2, continuation3);
				errorLoggingLambda3.argument = th3;
				Unit unit3 = Unit.INSTANCE;
				errorLoggingLambda3.invokeSuspend(unit3);
				return unit3;
			case 3:
				FlowCollector flowCollector4 = (FlowCollector) obj;
				Throwable th4 = (Throwable) obj2;
				Continuation continuation4 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda4 = new ErrorLoggingLambda(3, 3, continuation4);
				errorLoggingLambda4.argument = th4;
				Unit unit4 = Unit.INSTANCE;
				errorLoggingLambda4.invokeSuspend(unit4);
				return unit4;
			case 4:
				FlowCollector flowCollector5 = (FlowCollector) obj;
				Throwable th5 = (Throwable) obj2;
				Continuation continuation5 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda5 = new ErrorLoggingLambda(3, 4, continuation5);
				errorLoggingLambda5.argument = th5;
				Unit unit5 = Unit.INSTANCE;
				errorLoggingLambda5.invokeSuspend(unit5);
				return unit5;
			case 5:
				FlowCollector flowCollector6 = (FlowCollector) obj;
				Throwable th6 = (Throwable) obj2;
				Continuation continuation6 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda6 = new ErrorLoggingLambda(3, 5, continuation6);
				errorLoggingLambda6.argument = th6;
				Unit unit6 = Unit.INSTANCE;
				errorLoggingLambda6.invokeSuspend(unit6);
				return unit6;
			case 6:
				FlowCollector flowCollector7 = (FlowCollector) obj;
				Throwable th7 = (Throwable) obj2;
				Continuation continuation7 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda7 = new ErrorLoggingLambda(3, 6, continuation7);
				errorLoggingLambda7.argument = th7;
				Unit unit7 = Unit.INSTANCE;
				errorLoggingLambda7.invokeSuspend(unit7);
				return unit7;
			case 7:
				FlowCollector flowCollector8 = (FlowCollector) obj;
				Throwable th8 = (Throwable) obj2;
				Continuation continuation8 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda8 = new ErrorLoggingLambda(3, 7, continuation8);
				errorLoggingLambda8.argument = th8;
				Unit unit8 = Unit.INSTANCE;
				errorLoggingLambda8.invokeSuspend(unit8);
				return unit8;
			case 8:
				FlowCollector flowCollector9 = (FlowCollector) obj;
				Throwable th9 = (Throwable) obj2;
				Continuation continuation9 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda9 = new ErrorLoggingLambda(3, 8, continuation9);
				errorLoggingLambda9.argument = th9;
				Unit unit9 = Unit.INSTANCE;
				errorLoggingLambda9.invokeSuspend(unit9);
				return unit9;
			case 9:
				FlowCollector flowCollector10 = (FlowCollector) obj;
				Throwable th10 = (Throwable) obj2;
				Continuation continuation10 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda10 = new ErrorLoggingLambda(3, 9, continuation10);
				errorLoggingLambda10.argument = th10;
				Unit unit10 = Unit.INSTANCE;
				errorLoggingLambda10.invokeSuspend(unit10);
				return unit10;
			case 10:
				FlowCollector flowCollector11 = (FlowCollector) obj;
				Throwable th11 = (Throwable) obj2;
				Continuation continuation11 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda11 = new ErrorLoggingLambda(3, 10, continuation11);
				errorLoggingLambda11.argument = th11;
				Unit unit11 = Unit.INSTANCE;
				errorLoggingLambda11.invokeSuspend(unit11);
				return unit11;
			case 11:
				FlowCollector flowCollector12 = (FlowCollector) obj;
				Throwable th12 = (Throwable) obj2;
				Continuation continuation12 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda12 = new ErrorLoggingLambda(3, 11, continuation12);
				errorLoggingLambda12.argument = th12;
				Unit unit12 = Unit.INSTANCE;
				errorLoggingLambda12.invokeSuspend(unit12);
				return unit12;
			case 12:
				FlowCollector flowCollector13 = (FlowCollector) obj;
				Throwable th13 = (Throwable) obj2;
				Continuation continuation13 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda13 = new ErrorLoggingLambda(3, 12, continuation13);
				errorLoggingLambda13.argument = th13;
				Unit unit13 = Unit.INSTANCE;
				errorLoggingLambda13.invokeSuspend(unit13);
				return unit13;
			case 13:
				FlowCollector flowCollector14 = (FlowCollector) obj;
				Throwable th14 = (Throwable) obj2;
				Continuation continuation14 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda14 = new ErrorLoggingLambda(3, 13, continuation14);
				errorLoggingLambda14.argument = th14;
				Unit unit14 = Unit.INSTANCE;
				errorLoggingLambda14.invokeSuspend(unit14);
				return unit14;
			case 14:
				FlowCollector flowCollector15 = (FlowCollector) obj;
				Throwable th15 = (Throwable) obj2;
				Continuation continuation15 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda15 = new ErrorLoggingLambda(3, 14, continuation15);
				errorLoggingLambda15.argument = th15;
				Unit unit15 = Unit.INSTANCE;
				errorLoggingLambda15.invokeSuspend(unit15);
				return unit15;
			case 15:
				FlowCollector flowCollector16 = (FlowCollector) obj;
				Throwable th16 = (Throwable) obj2;
				Continuation continuation16 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda16 = new ErrorLoggingLambda(3, 15, continuation16);
				errorLoggingLambda16.argument = th16;
				Unit unit16 = Unit.INSTANCE;
				errorLoggingLambda16.invokeSuspend(unit16);
				return unit16;
			// Any kind outside 0 to 15 lands here and builds an instance of kind 16, which again
			// takes the default branch in invokeSuspend.
			default:
				kd.c appState = (kd.c) obj;
				rd.e outgoingContent = (rd.e) obj2;
				Continuation continuation17 = (Continuation) obj3;
				ErrorLoggingLambda errorLoggingLambda17 = new ErrorLoggingLambda(3, 16, continuation17);
				errorLoggingLambda17.argument = appState;
				// Unlike the numbered branches, this one returns null to its caller, and the
				// result of invokeSuspend is ignored.
				errorLoggingLambda17.invokeSuspend(Unit.INSTANCE);
				return null;
		}
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		switch (this.kind) {
			case 0:
				Throwable e = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				// The message comes from MiscHelpers.messageWithCause applied to this prefix and
				// the throwable. Kinds 0, 8, 11 and 14 share this text, so the log line alone does
				// not show which kind produced it.
				wn.e.a.e(MiscHelpers.messageWithCause("Error in authorizationState flow: ", e));
				return Unit.INSTANCE;
			case 1:
				Throwable e2 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in drawer flow ", e2));
				return Unit.INSTANCE;
			case 2:
				Throwable e3 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in topicPageState flow: ", e3));
				return Unit.INSTANCE;
			case 3:
				Throwable e4 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in appStart flow ", e4));
				return Unit.INSTANCE;
			case 4:
				Throwable e5 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				// This is the only prefix that names no flow, so kind 4 errors carry just this
				// short text.
				wn.e.a.e(MiscHelpers.messageWithCause("error: ", e5));
				return Unit.INSTANCE;
			case 5:
				Throwable e6 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in swipeAd flow: ", e6));
				return Unit.INSTANCE;
			case 6:
				Throwable e7 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				// Kinds 6 and 15 log the same privacySettingsState text, as kinds 9 and 12 do for
				// textToSpeechState.
				wn.e.a.e(MiscHelpers.messageWithCause("Error in privacySettingsState flow: ", e7));
				return Unit.INSTANCE;
			case 7:
				Throwable e8 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in isConsentProcessRunning flow: ", e8));
				return Unit.INSTANCE;
			case 8:
				Throwable e9 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in authorizationState flow: ", e9));
				return Unit.INSTANCE;
			case 9:
				Throwable e10 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in textToSpeechState flow: ", e10));
				return Unit.INSTANCE;
			case 10:
				Throwable e11 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in paywallState flow: ", e11));
				return Unit.INSTANCE;
			case 11:
				Throwable e12 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in authorizationState flow: ", e12));
				return Unit.INSTANCE;
			case 12:
				Throwable e13 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in textToSpeechState flow: ", e13));
				return Unit.INSTANCE;
			case 13:
				Throwable e14 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				// This is the only branch that calls the two-argument form, passing the throwable
				// first and a plain message instead of a combined string.
				wn.e.a.e(e14, "Error in articleState flow");
				return Unit.INSTANCE;
			case 14:
				Throwable e15 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in authorizationState flow: ", e15));
				return Unit.INSTANCE;
			case 15:
				Throwable e16 = (Throwable) this.argument;
				ResultKt.throwOnFailure(obj);
				wn.e.a.e(MiscHelpers.messageWithCause("Error in privacySettingsState flow: ", e16));
				return Unit.INSTANCE;
			default:
				ResultKt.throwOnFailure(obj);
				kd.c appState = (kd.c) this.argument;
				// Calls e with dd.d_2.a on the f member of the stored kd.c. Only a non-null result
				// triggers the static qm.m0_2.r call; a null result leaves nothing to do.
				if (appState.f.e(dd.d_2.a) != null) {
					qm.m0_2.r();
				}
				// Returns null rather than Unit, matching the null that invoke returns for this
				// kind.
				return null;
		}
	}
}
