/*
 * Holds the arguments of one composable call in three untyped slots plus a flags int, and replays
 * that call when invoked with a Composer and an Integer. The kind field is fixed at construction
 * and picks one of 28 targets in invoke: twenty-seven numbered cases and a default for every other
 * value. Cases 0, 1 and 17 onward, plus the default, call app screens and components with
 * recomputed flags and return Unit. Cases 2 to 16 hand the raw flags and the Integer to library
 * helpers and return whatever those return. Each constructor fills the slots in its own order, so
 * the constructor and the case must agree on which slot holds which argument.
 */
package app.paywall;

import android.view.View;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material.AlertDialogKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.MenuDefaults;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.prirador.shared.domain.model.bookmark.Bookmark;
import com.prirador.shared.domain.model.paywall.Product;

import app.compose.BookmarksScreenKt;
import app.maintenance.MaintenanceScreenKt;
import app.offer.ui.PurAboOfferScreenKt;
import app.theme3.HmgThemeTokens;
import app.tts.TextToSpeechState;
import app.topic.compose.TopicScreenKt;
import app.topic2.TopicScreenState;
import app.topic2.TopicsViewModel;
import app.ui.account.SubscriptionsScreenKt;
import app.ui.settings.TextSizeScreenKt;
import model.TextSize2;
import offer.PaywallViewModel;
import offer.PurAboOfferState;
import theme.ThemeMode;
import texttospeech.ui.compose.TextToSpeechButtonKt;
import texttospeech.ui.compose.TextToSpeechUiResources;
import ui.common.compose.HbAndroidViewKt;

import java.util.List;

/** Re-invokes one of several composables with its captured arguments; kind selects which one. */
public final class DelegatingComposable implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the branch of invoke. Any value outside 0 to 26 falls to the default branch, which
     * reads the slots as an offer scaffold call.
     */
    public final int kind;
    /**
     * First argument slot; its type depends on kind, for example a PaywallUiState for kind 0 and a
     * LifecycleOwner for kinds 14 and 15.
     */
    public final Object first;
    /**
     * Second slot, usually the Modifier when the target takes one; cases 12 and 13 pass it on
     * without any cast.
     */
    public final Object second;
    /**
     * Third slot, typically the trailing lambda or callback. Each case casts it to the type its
     * target expects, so a mismatch only shows up as a ClassCastException when invoke runs.
     */
    public final Object third;
    /**
     * Flag bits captured from the original call. App-level cases OR in bit 0 and pass the result
     * through updateChangedFlags, while the library cases forward it unchanged.
     */
    public final int changed;

    /**
     * Always produces kind 20, the HbAndroidView call. onUpdate lands in first and block in third,
     * which is the layout case 20 reads back.
     */
    public DelegatingComposable(kotlin.jvm.functions.Function1 block, Modifier modifier, kotlin.jvm.functions.Function1 onUpdate, int changed) {
        this.kind = 20;
        this.third = block;
        this.second = modifier;
        this.first = onUpdate;
        this.changed = changed;
    }

    /**
     * General form: the three objects go to first, second and third in order, the leading int
     * becomes changed and the second int becomes kind. Swapping the two ints silently selects a
     * different branch.
     */
    public DelegatingComposable(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = i;
    }

    /**
     * Stores the Modifier in second, obj in first and the jh.d_2 function in third; i is the flags
     * and i2 the kind. This matches cases that read the Modifier from second.
     */
    public DelegatingComposable(Modifier modifier, Object obj, jh.d_2 function, int i, int i2) {
        this.kind = i2;
        this.second = modifier;
        this.first = obj;
        this.third = function;
        this.changed = i;
    }

    /**
     * Unlike the previous constructor, the object after obj goes to third and the Modifier goes to
     * second. This is the layout that cases such as 23 and the default read, with the callback
     * taken from third.
     */
    public DelegatingComposable(Object obj, Object obj2, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.third = obj2;
        this.second = modifier;
        this.changed = i;
    }

    /**
     * Rebuilds the stored call. obj must be the Composer and obj2 a non-null Integer: every branch
     * casts obj2 and unboxes it, so a null or non-Integer second argument throws even in branches
     * that then discard the value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Dispatch on kind is the only branching and nothing is validated, so a kind whose slot
        // types do not fit fails on its first cast.
        switch (this.kind) {
            case 0:
                PaywallUiState paywallUiState = (PaywallUiState) this.first;
                Modifier modifier = (Modifier) this.second;
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.third;
                Composer composer = (Composer) obj;
                // OR-ing 1 into the flags before updateChangedFlags sets bit 0. For example,
                // stored flags 6 become 7 here, while flags that already have bit 0 set, such as
                // 7, stay 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((Integer) obj2).intValue();
                // The unboxed Integer is dropped; only the recomputed flags reach
                // PaywallComponent, and they come after the Composer.
                PaywallComponentKt.PaywallComponent(paywallUiState, modifier, function1, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                List list = (List) this.first;
                MutableState mutableState = (MutableState) this.third;
                Modifier modifier2 = (Modifier) this.second;
                Composer composer2 = (Composer) obj;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((Integer) obj2).intValue();
                // Same pattern as case 0, but the list comes from first and the MutableState from
                // third, so the selection state must have been stored in the third slot.
                PaywallComponentKt.OfferSelection(list, mutableState, modifier2, composer2, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                Modifier modifier3 = (Modifier) this.second;
                String str = (String) this.first;
                kotlin.jvm.functions.Function1 function12 = (kotlin.jvm.functions.Function1) this.third;
                Composer composer3 = (Composer) obj;
                // From this case through case 16 the Integer is kept rather than discarded, and
                // changed is passed on without being altered.
                int intValue = ((Integer) obj2).intValue();
                int i = this.changed;
                // The raw changed value comes before the Composer and the Integer goes last.
                // Whatever CanvasKt.a returns becomes the result of invoke instead of Unit.
                return CanvasKt.a(modifier3, str, function12, i, composer3, intValue);
            case 3:
                TextContextMenuSession textContextMenuSession = (TextContextMenuSession) this.first;
                TextContextMenuDataProvider textContextMenuDataProvider = (TextContextMenuDataProvider) this.second;
                kotlin.jvm.functions.Function0 voidAction = (kotlin.jvm.functions.Function0) this.third;
                Composer composer4 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i2 = this.changed;
                // The Function0 from third is forwarded as-is. As in case 2, changed goes in
                // unaltered before the Composer.
                return DefaultTextContextMenuDropdownProvider_androidKt.d(textContextMenuSession, textContextMenuDataProvider, voidAction, i2, composer4, intValue2);
            case 4:
                ProvidableCompositionLocal providableCompositionLocal = (ProvidableCompositionLocal) this.first;
                zh.s composableFunction = (zh.s) this.second;
                kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) this.third;
                Composer composer5 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                int i3 = this.changed;
                // The ProvidableCompositionLocal and the zh.s value are forwarded together with
                // the Function2 from third.
                return BasicTextContextMenuProviderKt.f(providableCompositionLocal, composableFunction, function2, i3, composer5, intValue3);
            case 5:
                OffsetProvider offsetProvider = (OffsetProvider) this.first;
                Alignment alignment = (Alignment) this.second;
                kotlin.jvm.functions.Function2 function22 = (kotlin.jvm.functions.Function2) this.third;
                Composer composer6 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                int i4 = this.changed;
                // Second holds an Alignment here, not a Modifier, so slots filled by a
                // Modifier-taking constructor would fail at the Alignment cast.
                return AndroidSelectionHandles_androidKt.c(offsetProvider, alignment, function22, i4, composer6, intValue4);
            case 6:
                ColumnScope columnScope = (ColumnScope) this.first;
                kotlin.jvm.functions.Function2 function23 = (kotlin.jvm.functions.Function2) this.second;
                kotlin.jvm.functions.Function2 function24 = (kotlin.jvm.functions.Function2) this.third;
                Composer composer7 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                int i5 = this.changed;
                // Both lambdas sit in second and third, and their slot order decides which one the
                // helper receives first.
                return AlertDialogKt.e(columnScope, function23, function24, i5, composer7, intValue5);
            case 7:
                BackdropValue backdropValue = (BackdropValue) this.first;
                kotlin.jvm.functions.Function2 function25 = (kotlin.jvm.functions.Function2) this.second;
                kotlin.jvm.functions.Function2 function26 = (kotlin.jvm.functions.Function2) this.third;
                Composer composer8 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                int i6 = this.changed;
                // Same two-lambda shape as case 6, led by the BackdropValue in first.
                return BackdropScaffoldKt.a(backdropValue, function25, function26, i6, composer8, intValue6);
            case 8:
                View view = (View) this.first;
                Density density = (Density) this.second;
                kotlin.jvm.functions.Function0 voidAction2 = (kotlin.jvm.functions.Function0) this.third;
                Composer composer9 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                int i7 = this.changed;
                // The View and the Density are only type-checked by the casts; the trailing
                // Function0 is forwarded unchanged.
                return ExposedDropdownMenu_androidKt.c(view, density, voidAction2, i7, composer9, intValue7);
            case 9:
                MenuDefaults menuDefaults = (MenuDefaults) this.first;
                kotlin.jvm.functions.Function2 function27 = (kotlin.jvm.functions.Function2) this.second;
                kotlin.jvm.functions.Function2 function28 = (kotlin.jvm.functions.Function2) this.third;
                Composer composer10 = (Composer) obj;
                int intValue8 = ((Integer) obj2).intValue();
                int i8 = this.changed;
                // The MenuDefaults value is passed as the first argument to the static helper of
                // its own class.
                return MenuDefaults.a(menuDefaults, function27, function28, i8, composer10, intValue8);
            case 10:
                kotlin.jvm.functions.Function2 function29 = (kotlin.jvm.functions.Function2) this.first;
                kotlin.jvm.functions.Function2 function210 = (kotlin.jvm.functions.Function2) this.second;
                PaddingValues paddingValues = (PaddingValues) this.third;
                Composer composer11 = (Composer) obj;
                int intValue9 = ((Integer) obj2).intValue();
                int i9 = this.changed;
                // Lambdas occupy first and second and the PaddingValues sits in third, the reverse
                // of the usual Modifier-in-second layout.
                return SegmentedButtonKt.d(function29, function210, paddingValues, i9, composer11, intValue9);
            case 11:
                kotlin.jvm.functions.Function2 function211 = (kotlin.jvm.functions.Function2) this.first;
                kotlin.jvm.functions.Function2 function212 = (kotlin.jvm.functions.Function2) this.second;
                kotlin.jvm.functions.Function3 function3 = (kotlin.jvm.functions.Function3) this.third;
                Composer composer12 = (Composer) obj;
                int intValue10 = ((Integer) obj2).intValue();
                int i10 = this.changed;
                // The third slot must hold a Function3 rather than a Function2, or this cast
                // throws.
                return TimePickerDialogKt.g(function211, function212, function3, i10, composer12, intValue10);
            case 12:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.first;
                Composer composer13 = (Composer) obj;
                int intValue11 = ((Integer) obj2).intValue();
                int i11 = this.changed;
                // Only first is cast. Second and third travel as plain objects, so any check of
                // their types happens inside the callee.
                return ComposableLambdaImpl.l(composableLambdaImpl, this.second, this.third, i11, composer13, intValue11);
            case 13:
                RetainedValuesStoreRegistry retainedValuesStoreRegistry = (RetainedValuesStoreRegistry) this.first;
                kotlin.jvm.functions.Function2 function213 = (kotlin.jvm.functions.Function2) this.third;
                Composer composer14 = (Composer) obj;
                int intValue12 = ((Integer) obj2).intValue();
                int i12 = this.changed;
                // Like case 12, second is forwarded without a cast, while third must be a
                // Function2.
                return RetainedValuesStoreRegistry.b(retainedValuesStoreRegistry, this.second, function213, i12, composer14, intValue12);
            case 14:
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.first;
                LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope = (LifecycleResumePauseEffectScope) this.second;
                kotlin.jvm.functions.Function1 function14 = (kotlin.jvm.functions.Function1) this.third;
                Composer composer15 = (Composer) obj;
                int intValue13 = ((Integer) obj2).intValue();
                int i13 = this.changed;
                // Cases 14 and 15 share one shape; they differ in the scope type read from second
                // and in the helper called.
                return LifecycleEffectKt.a(lifecycleOwner, lifecycleResumePauseEffectScope, function14, i13, composer15, intValue13);
            case 15:
                LifecycleOwner lifecycleOwner2 = (LifecycleOwner) this.first;
                LifecycleStartStopEffectScope lifecycleStartStopEffectScope = (LifecycleStartStopEffectScope) this.second;
                kotlin.jvm.functions.Function1 function15 = (kotlin.jvm.functions.Function1) this.third;
                Composer composer16 = (Composer) obj;
                int intValue14 = ((Integer) obj2).intValue();
                int i14 = this.changed;
                // The start/stop scope in second must match this branch; a resume/pause scope here
                // fails its cast.
                return LifecycleEffectKt.f(lifecycleOwner2, lifecycleStartStopEffectScope, function15, i14, composer16, intValue14);
            case 16:
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) this.first;
                SaveableStateHolder saveableStateHolder = (SaveableStateHolder) this.second;
                kotlin.jvm.functions.Function2 function216 = (kotlin.jvm.functions.Function2) this.third;
                Composer composer17 = (Composer) obj;
                int intValue15 = ((Integer) obj2).intValue();
                int i15 = this.changed;
                // Forwards the back stack entry, its SaveableStateHolder and the content lambda
                // from third.
                return NavBackStackEntryProviderKt.c(navBackStackEntry, saveableStateHolder, function216, i15, composer17, intValue15);
            case 17:
                Bookmark bookmark = (Bookmark) this.first;
                kotlin.jvm.functions.Function0 voidAction3 = (kotlin.jvm.functions.Function0) this.second;
                kotlin.jvm.functions.Function0 voidAction4 = (kotlin.jvm.functions.Function0) this.third;
                Composer composer18 = (Composer) obj;
                ((Integer) obj2).intValue();
                // App-level branches resume here: the Integer is unboxed and dropped, and the
                // flags are recomputed inline as the last argument.
                BookmarksScreenKt.bookmarkItem(bookmark, voidAction3, voidAction4, composer18, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 18:
                TextSize2 textSize2 = (TextSize2) this.first;
                TextSize2 textSize22 = (TextSize2) this.second;
                kotlin.jvm.functions.Function1 function16 = (kotlin.jvm.functions.Function1) this.third;
                Composer composer19 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Both TextSize2 values come from first and second and are passed in that stored
                // order.
                TextSizeScreenKt.radioButtonWithText(textSize2, textSize22, function16, composer19, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 19:
                String str2 = (String) this.first;
                String str3 = (String) this.second;
                kotlin.jvm.functions.Function0 voidAction5 = (kotlin.jvm.functions.Function0) this.third;
                Composer composer20 = (Composer) obj;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((Integer) obj2).intValue();
                // Both strings come from untyped slots, and a null passes the String cast, so a
                // null in either reaches maintenanceScaffold unchanged.
                MaintenanceScreenKt.maintenanceScaffold(str2, str3, voidAction5, composer20, updateChangedFlags3);
                return kotlin.Unit.INSTANCE;
            case 20:
                kotlin.jvm.functions.Function1 block = (kotlin.jvm.functions.Function1) this.third;
                Modifier modifier4 = (Modifier) this.second;
                kotlin.jvm.functions.Function1 onUpdate = (kotlin.jvm.functions.Function1) this.first;
                Composer composer21 = (Composer) obj;
                // Reads back the layout fixed by the first constructor: block from third and
                // onUpdate from first.
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((Integer) obj2).intValue();
                HbAndroidViewKt.HbAndroidView(block, modifier4, onUpdate, composer21, updateChangedFlags4);
                return kotlin.Unit.INSTANCE;
            case 21:
                TextToSpeechState textToSpeechState = (TextToSpeechState) this.first;
                Modifier modifier5 = (Modifier) this.second;
                kotlin.jvm.functions.Function0 focusablePlayForActiveState = (kotlin.jvm.functions.Function0) this.third;
                Composer composer22 = (Composer) obj;
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((Integer) obj2).intValue();
                // The third slot carries the Function0 handed to the button as its last value
                // argument.
                TextToSpeechButtonKt.TextToSpeechButtonForState(textToSpeechState, modifier5, focusablePlayForActiveState, composer22, updateChangedFlags5);
                return kotlin.Unit.INSTANCE;
            case 22:
                Modifier modifier7 = (Modifier) this.second;
                TextToSpeechUiResources textToSpeechUiResources = (TextToSpeechUiResources) this.first;
                kotlin.jvm.functions.Function0 voidAction6 = (kotlin.jvm.functions.Function0) this.third;
                Composer composer23 = (Composer) obj;
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((Integer) obj2).intValue();
                // Unlike case 21, first holds the UI resources, and the button receives the
                // Modifier as its first argument.
                TextToSpeechButtonKt.TextToSpeechButton(modifier7, textToSpeechUiResources, voidAction6, composer23, updateChangedFlags6);
                return kotlin.Unit.INSTANCE;
            case 23:
                Modifier modifier8 = (Modifier) this.second;
                Product product = (Product) this.first;
                kotlin.jvm.functions.Function1 function18 = (kotlin.jvm.functions.Function1) this.third;
                Composer composer24 = (Composer) obj;
                int updateChangedFlags12 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((Integer) obj2).intValue();
                // The Modifier is passed before the Product, in the order cancelTextButton takes
                // them.
                SubscriptionsScreenKt.cancelTextButton(modifier8, product, function18, composer24, updateChangedFlags12);
                return kotlin.Unit.INSTANCE;
            case 24:
                TopicScreenState topicScreenState = (TopicScreenState) this.first;
                TopicsViewModel topicsViewModel = (TopicsViewModel) this.second;
                kotlin.jvm.functions.Function1 function19 = (kotlin.jvm.functions.Function1) this.third;
                Composer composer25 = (Composer) obj;
                ((Integer) obj2).intValue();
                // A view model travels in second here instead of a Modifier.
                TopicScreenKt.TopicScreen(topicScreenState, topicsViewModel, function19, composer25, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 25:
                ThemeMode mode = (ThemeMode) this.first;
                Boolean bool = (Boolean) this.second;
                kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) this.third;
                Composer composer26 = (Composer) obj;
                int updateChangedFlags13 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((Integer) obj2).intValue();
                // The Boolean in second may be null, since the cast accepts null and the value is
                // passed boxed.
                HmgThemeTokens.HMGTheme(mode, bool, content, composer26, updateChangedFlags13);
                return kotlin.Unit.INSTANCE;
            case 26:
                PaywallViewModel paywallViewModel = (PaywallViewModel) this.first;
                PurAboOfferState purAboOfferState = (PurAboOfferState) this.second;
                kotlin.jvm.functions.Function1 function110 = (kotlin.jvm.functions.Function1) this.third;
                Composer composer27 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Passes the view model, the offer state and the callback in slot order.
                PurAboOfferScreenKt.PurAboOfferScreenHost(paywallViewModel, purAboOfferState, function110, composer27, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            // Reached for kind 27 and for any other value not listed above, including negative
            // values.
            default:
                PurAboOfferState offerState = (PurAboOfferState) this.first;
                kotlin.jvm.functions.Function1 offerSelection = (kotlin.jvm.functions.Function1) this.third;
                Modifier modifier9 = (Modifier) this.second;
                Composer composer28 = (Composer) obj;
                int updateChangedFlags14 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((Integer) obj2).intValue();
                // The callback from third is passed before the Modifier from second.
                PurAboOfferScreenKt.PurAboOfferScaffold(offerState, offerSelection, modifier9, composer28, updateChangedFlags14);
                return kotlin.Unit.INSTANCE;
        }
    }
}
