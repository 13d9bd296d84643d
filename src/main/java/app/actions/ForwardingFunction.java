/*
 * Turns two captured objects plus one call argument into a single-argument function. The
 * constructor stores a kind and the two objects. invoke switches on kind, casts first, second and
 * the argument to the types that branch expects, and calls one static helper with them, the call
 * argument always last. A kind paired with the wrong captured types fails with ClassCastException
 * only when invoke runs, not at construction.
 */
package app.actions;

import android.app.Activity;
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
import androidx.datastore.preferences.core.MutablePreferences;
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

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import functions.VoidAction;

// Forwards invoke to one of several static helpers chosen by kind, passing both captured values.
public final class ForwardingFunction implements Function1 {
    /**
     * Picks the branch in invoke. Kinds 0 through 28 each have their own case, and every other
     * value, negative included, reaches the default WorkSpecDao_Impl.d call.
     */
    public final int kind;

    /**
     * Held as Object and cast per branch, so the pair must match the kind. For kind 0 that means
     * an AdActivityHolder and a String, and for kind 1 a PayWalledView and an Activity.
     */
    public final Object first;
    public final Object second;

    /**
     * Argument order differs from field order: the two objects come first and the kind last.
     */
    public ForwardingFunction(Object obj, Object obj2, int i) {
        kind = i;
        first = obj;
        second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // The string is stored under STRING_KEY before onValueStored runs, so the holder
            // receives preferences that already contain it. This branch returns null, not Unit.
            case 0: {
                AdActivityHolder adActivityHolder = (AdActivityHolder) first;
                String str = (String) second;
                MutablePreferences mutablePreferences = (MutablePreferences) obj;
                mutablePreferences.set(AdActivityHolder.STRING_KEY, str);
                adActivityHolder.onValueStored(mutablePreferences, str);
                return null;
            }
            // Returns Unit.INSTANCE directly, because no result from launchLogin is passed back.
            case 1: {
                app.paywall.PayWalledView.launchLogin((app.paywall.PayWalledView)first, (Activity) second, (app.paywall.ViewState)obj);
                return Unit.INSTANCE;
            }
            // Cases 2 to 7 hand the captured pair to animation helpers. In cases 2 and 4 to 7 the
            // argument is a DisposableEffectScope, while case 3 takes an AnimationScope with a
            // Function2 and converter captured.
            case 2: {
                return InfiniteTransitionKt.b((InfiniteTransition) first, (InfiniteTransition.TransitionAnimationState) second, (DisposableEffectScope) obj);
            }
            case 3: {
                return SuspendAnimationKt.c((Function2)first, (TwoWayConverter)second, (AnimationScope) obj);
            }
            case 4: {
                return Transition.b((CoroutineScope)first, (Transition)second, (DisposableEffectScope) obj);
            }
            case 5: {
                return TransitionKt.e((Transition)first, (Transition)second, (DisposableEffectScope) obj);
            }
            case 6: {
                return TransitionKt.h((Transition)first, (Transition.DeferredAnimation)second, (DisposableEffectScope) obj);
            }
            case 7: {
                return TransitionKt.g((Transition)first, (Transition.TransitionAnimationState) second, (DisposableEffectScope) obj);
            }
            case 8: {
                // The captured VoidAction goes first, then the menu state, then the Offset
                // argument.
                return ContextMenuAreaKt.c((VoidAction)first, (ContextMenuState)second, (Offset) obj);
            }
            // Cases 9 to 12 serve text selection. Each casts the argument to a different type:
            // AnnotatedString, Selection, ContextMenuScope or TextContextMenuBuilderScope.
            case 9: {
                return SelectionContainerKt.l((CoroutineScope) first, (Clipboard)second, (AnnotatedString) obj);
            }
            case 10: {
                return SelectionManager.b((SelectionManager) first, (Function1)second, (Selection) obj);
            }
            case 11: {
                return SelectionManagerKt.b((SelectionManager) first, (ContextMenuState)second, (ContextMenuScope) obj);
            }
            case 12: {
                return SelectionManager_androidKt.h((SelectionManager) first, (Context) second, (TextContextMenuBuilderScope) obj);
            }
            case 13: {
                // Both the captured second value and the argument must be Throwables, and they are
                // passed in that order after the Recomposer.
                return Recomposer.g((Recomposer)first, (Throwable)second, (Throwable) obj);
            }
            case 14: {
                // The argument is passed on uncast, as in case 15, so any object type reaches the
                // helper.
                return Recomposer.b((ControlledComposition) first, (MutableScatterSet) second, obj);
            }
            case 15: {
                return Operations.a((Operations) first, (String)second, obj);
            }
            case 16: {
                // The Integer cast accepts null, so a null argument reaches the helper unchanged,
                // while any non-Integer throws ClassCastException.
                return SnapshotStateList$Companion$CREATOR$1.a((Parcel)first, (ClassLoader)second, (Integer) obj);
            }
            // Cases 17 and 18 pair a font resolver or request cache with a TypefaceRequest. The
            // argument is a Function1 in 17 and a TypefaceResult in 18.
            case 17: {
                return FontFamilyResolverImpl.c((FontFamilyResolverImpl)first, (TypefaceRequest)second, (Function1) obj);
            }
            case 18: {
                return TypefaceRequestCache.a((TypefaceRequestCache)first, (TypefaceRequest)second, (TypefaceResult) obj);
            }
            case 19: {
                // The captured EditCommand is passed before the EditProcessor, and the argument
                // command comes after it.
                return EditProcessor.a((EditCommand)first, (EditProcessor)second, (EditCommand) obj);
            }
            // Cases 20 to 22 serve navigation. Case 20 takes a NavOptionsBuilder argument, while
            // 21 and 22 take a DisposableEffectScope.
            case 20: {
                return NavController.c((NavDestination)first, (NavController)second, (NavOptionsBuilder) obj);
            }
            case 21: {
                return NavHostKt.r((State) first, (ComposeNavigator) second, (DisposableEffectScope) obj);
            }
            case 22: {
                return NavHostKt.x((NavHostController)first, (LifecycleOwner)second, (DisposableEffectScope) obj);
            }
            // Cases 23 to 29 run WorkManager DAO helpers on the SQLiteConnection argument. Cases
            // 23 to 27 pass the DAO and an entity, and case 28 passes Data and a String.
            case 23: {
                return DependencyDao_Impl.b((DependencyDao_Impl)first, (Dependency)second, (SQLiteConnection) obj);
            }
            case 24: {
                return PreferenceDao_Impl.c((PreferenceDao_Impl)first, (Preference)second, (SQLiteConnection) obj);
            }
            case 25: {
                return SystemIdInfoDao_Impl.e((SystemIdInfoDao_Impl)first, (SystemIdInfo)second, (SQLiteConnection) obj);
            }
            case 26: {
                return WorkNameDao_Impl.c((WorkNameDao_Impl)first, (WorkName)second, (SQLiteConnection) obj);
            }
            case 27: {
                return WorkProgressDao_Impl.d((WorkProgressDao_Impl)first, (WorkProgress)second, (SQLiteConnection) obj);
            }
            case 28: {
                return WorkSpecDao_Impl.R((Data)first, (String)second, (SQLiteConnection) obj);
            }
            // Reached by kind 29 and by any kind not listed above. It pairs a WorkInfo.State with
            // a String.
            default: {
                return WorkSpecDao_Impl.d((WorkInfo.State)first, (String)second, (SQLiteConnection) obj);
            }
        }
    }
}
