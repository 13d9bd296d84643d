/*
 * Lets one Function1 class stand in for thirty different one-argument callbacks, each of which
 * needs two captured values. The constructor stores the two captured objects and an int index.
 * Later calls to invoke read that index and call the matching static helper. The two captured
 * objects are passed first and the call argument last, and the helper's return value is handed
 * back unchanged. No state is shared between instances, and nothing changes after construction, so
 * each instance behaves the same on every call.
 */
package nortavik;

import android.content.Context;
import android.os.Parcel;

import androidx.collection.MutableScatterSet;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.changelist.Operations;
import androidx.compose.runtime.snapshots.SnapshotStateList$Companion$CREATOR$1;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.platform.Clipboard;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceRequestCache;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.compose.ComposeNavigator;
import androidx.navigation.compose.NavHostKt;
import androidx.sqlite.SQLiteConnection;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.DependencyDao_Impl;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao_Impl;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkNameDao_Impl;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Which body runs is fixed when the object is built. Callers pick the behaviour only through the
 * index they pass, never by subclassing or by setting a field later.
 */
public final class ForwardingFunction1 implements Function1 {
    // The two captured objects handed to the selected lambda body.
    public final Object first;
    public final Object second;
    // Selects which lambda body this instance forwards to.
    public final int switchIndex;

    /**
     * The index is not checked here, and neither are the types of the captured objects. An index
     * outside 0 to 28 is accepted and later falls to the default branch. A captured object of the
     * wrong type fails only when invoke casts it, as a ClassCastException.
     */
    public ForwardingFunction1(Object first, Object second, int index) {
        this.switchIndex = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        int index = this.switchIndex;
        Object first = this.first;
        Object second = this.second;
        // Each case casts first, second and p1 to the parameter types of its target, in that
        // order. A wrongly paired index and captured object therefore fails at call time, not when
        // the instance is created.
        switch (index) {
            case 0:
                // Cases 0 and 1 cast the call argument to Throwable. A Java cast of null succeeds,
                // so a null argument reaches the helper unchanged rather than failing here.
                return FollowListHelper.cancelChannels$lambda$1((io.ktor.utils.io.i) first, (io.ktor.utils.io.i) second, (Throwable) p1);
            case 1:
                return FollowListHelper.cancelFollowCountChannel$lambda$0((io.ktor.utils.io.a_2) first, (io.ktor.utils.io.a_2) second, (Throwable) p1);
            case 2:
                // Cases 2, 4 to 7, 21 and 22 take a DisposableEffectScope as the argument,
                // matching the receiver of a Compose DisposableEffect body. Whatever the helper
                // returns is passed straight back to the caller.
                return InfiniteTransitionKt.b((InfiniteTransition) first, (InfiniteTransition.TransitionAnimationState) second, (DisposableEffectScope) p1);
            case 3:
                return SuspendAnimationKt.c((Function2) first, (TwoWayConverter) second, (AnimationScope) p1);
            case 4:
                return Transition.b((CoroutineScope) first, (Transition) second, (DisposableEffectScope) p1);
            case 5:
                return TransitionKt.e((Transition) first, (Transition) second, (DisposableEffectScope) p1);
            case 6:
                return TransitionKt.h((Transition) first, (Transition.DeferredAnimation) second, (DisposableEffectScope) p1);
            case 7:
                return TransitionKt.g((Transition) first, (Transition.TransitionAnimationState) second, (DisposableEffectScope) p1);
            case 8:
                return ContextMenuAreaKt.c((Function0) first, (ContextMenuState) second, (Offset) p1);
            case 9:
                return SelectionContainerKt.l((CoroutineScope) first, (Clipboard) second, (AnnotatedString) p1);
            case 10:
                return SelectionManager.b((SelectionManager) first, (Function1) second, (Selection) p1);
            case 11:
                return SelectionManagerKt.b((SelectionManager) first, (ContextMenuState) second, (ContextMenuScope) p1);
            case 12:
                return SelectionManager_androidKt.h((SelectionManager) first, (Context) second, (TextContextMenuBuilderScope) p1);
            case 13:
                // Case 13 passes two throwables: the captured one in second and the one supplied
                // at call time in p1.
                return Recomposer.g((Recomposer) first, (Throwable) second, (Throwable) p1);
            case 14:
                // Cases 14 and 15 pass p1 without a cast, so an argument of any type, null
                // included, reaches the helper.
                return Recomposer.b((ControlledComposition) first, (MutableScatterSet) second, p1);
            case 15:
                return Operations.a((Operations) first, (String) second, p1);
            case 16:
                // Here p1 must be a boxed Integer. Any other boxed number, such as a Long, throws
                // ClassCastException before the helper runs.
                return SnapshotStateList$Companion$CREATOR$1.a((Parcel) first, (ClassLoader) second, (Integer) p1);
            case 17:
                // In this case the call argument is itself a Function1, passed on to the helper
                // together with the captured resolver and request.
                return FontFamilyResolverImpl.c((FontFamilyResolverImpl) first, (TypefaceRequest) second, (Function1) p1);
            case 18:
                return TypefaceRequestCache.a((TypefaceRequestCache) first, (TypefaceRequest) second, (TypefaceResult) p1);
            case 19:
                // Two edit commands meet here: the captured one in first and the one supplied at
                // call time in p1, with the processor between them.
                return EditProcessor.a((EditCommand) first, (EditProcessor) second, (EditCommand) p1);
            case 20:
                return NavController.c((NavDestination) first, (NavController) second, (NavOptionsBuilder) p1);
            case 21:
                return NavHostKt.r((State) first, (ComposeNavigator) second, (DisposableEffectScope) p1);
            case 22:
                return NavHostKt.x((NavHostController) first, (LifecycleOwner) second, (DisposableEffectScope) p1);
            case 23:
                // Cases 23 to 29 take an SQLiteConnection as the call argument. The DAO work they
                // select therefore runs on whatever connection the caller supplies, not on one
                // held by this object.
                return DependencyDao_Impl.b((DependencyDao_Impl) first, (Dependency) second, (SQLiteConnection) p1);
            case 24:
                return PreferenceDao_Impl.c((PreferenceDao_Impl) first, (Preference) second, (SQLiteConnection) p1);
            case 25:
                return SystemIdInfoDao_Impl.e((SystemIdInfoDao_Impl) first, (SystemIdInfo) second, (SQLiteConnection) p1);
            case 26:
                return WorkNameDao_Impl.c((WorkNameDao_Impl) first, (WorkName) second, (SQLiteConnection) p1);
            case 27:
                return WorkProgressDao_Impl.d((WorkProgressDao_Impl) first, (WorkProgress) second, (SQLiteConnection) p1);
            case 28:
                return WorkSpecDao_Impl.R((Data) first, (String) second, (SQLiteConnection) p1);
            // Any index other than 0 to 28 lands here, including negative values. For example,
            // index 29, index -1 and index 100 all call WorkSpecDao_Impl.d with first cast to
            // WorkInfo.State.
            default:
                return WorkSpecDao_Impl.d((WorkInfo.State) first, (String) second, (SQLiteConnection) p1);
        }
    }
}
