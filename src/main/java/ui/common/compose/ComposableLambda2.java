/*
 * Dispatches one two-argument callback to one of 29 bodies, picked by the index fixed at
 * construction; any other index returns a new ConnectivityChecker. Most bodies take a Composer and
 * a changed-flags int and emit one Compose or Glance element: icons, previews, placeholder boxes,
 * a divider, a label, progress indicators, metering notices, or an app bar and an error message
 * whose callbacks are kept in the composer's remembered slot. The remaining bodies are plain
 * functions: serializer lookups from a class and a type-argument list, fold steps that join,
 * search or rebuild a context's elements, char lookups by position, and an image-sizing step.
 * Bodies share no state beyond what each reads from the composer or its arguments. Because every
 * body casts its arguments without checks, the caller must pass types that match the chosen index.
 */
package ui.common.compose;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.DividerKt;
import androidx.compose.material.IconKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.glance.GlanceModifier;
import androidx.glance.appwidget.CircularProgressIndicatorKt;
import androidx.glance.layout.SizeModifiersKt;
import androidx.glance.unit.ColorProviderKt;

import com.prirador.live.R;
import com.prirador.live.util.extensions.NumberExtensionsKt;
import com.prirador.live.util.extensions.ViewExtensionsKt;
import com.prirador.live.util.helper.NoOpActionCallback;

import app.theme.AppColors;
import app.theme.AppDimens2;
import app.json.ConnectivityChecker;
import app.paywall.MeteringNotificationKt;
import app.text.StringSource;
import app.trace.TraceContextElement;
import app.trace.TraceState;
import mynews.ui.ListProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Group of two-argument lambdas; {@link #index} selects which body runs.
 */
public final class ComposableLambda2 implements zh.p_2 {
    /**
     * Set once by the constructor and never reassigned, so an instance always runs the same body
     * for every call.
     */
    public final int index;

    /**
     * Any int is accepted here; 0 to 28 select a body in invoke, and every other value falls
     * through to the default branch there.
     */
    public ComposableLambda2(int i) {
        this.index = i;
    }

    /**
     * The two arguments are cast only inside the selected case, so a mismatch between index and
     * argument types shows up as a ClassCastException at that cast.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Bits 0 and 1 of the changed flags decide whether work is needed. With intValue 2
                // the first argument is false, so shouldExecute may report that nothing changed
                // and the group is skipped. With 0 or 3 it is true and the body is asked to run.
                // Bit 0 alone is passed as the second argument. Every Composer case below opens
                // with this same check.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Skipping goes through skipToGroupEnd so the composer moves past this group
                    // and keeps what the group emitted in the previous composition.
                    composer.skipToGroupEnd();
                } else {
                    // The start marker is written only while a trace is being recorded. The
                    // matching traceEventEnd after the body checks the same flag, so nothing is
                    // traced when tracing is off.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-381151826, intValue, -1, "com.prirador.live.ui._common.compose.ComposableSingletons$HbBottomAppBarKt.lambda$-381151826.<anonymous> (HbBottomAppBar.kt:112)");
                    }
                    // Share icon from a drawable resource, with a localized content description.
                    // Its tint comes from the current MaterialTheme colors through
                    // AppColors.getIconTint, so it follows theme changes.
                    Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_article_share, composer, 6);
                    long iconTint = AppColors.getIconTint(MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable));
                    IconKt.Icon_ww6aTOc(painter, StringResources_androidKt.stringResource(R.string.content_description_share_button, composer, 6), (Modifier) null, iconTint, composer, Painter.$stable, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // The skip path and the render path return the same value.
                return jh.z_2.a;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1818845772, intValue, -1, "com.prirador.live.ui._common.compose.ComposableSingletons$HbBottomAppBarKt.lambda$-1818845772.<anonymous> (HbBottomAppBar.kt:134)");
                    }
                    // Cases 1 and 2 render bottomAppBarPreview with identical arguments; only
                    // their trace keys differ.
                    HbBottomAppBarKt.bottomAppBarPreview(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1350610592, intValue, -1, "com.prirador.live.ui._common.compose.ComposableSingletons$HbBottomAppBarKt.lambda$1350610592.<anonymous> (HbBottomAppBar.kt:142)");
                    }
                    HbBottomAppBarKt.bottomAppBarPreview(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 3: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1329781664, intValue, -1, "com.prirador.live.ui._common.compose.ComposableSingletons$HbErrorMessageKt.lambda$1329781664.<anonymous> (HbErrorMessage.kt:78)");
                    }
                    // This close icon is always white whatever the theme, unlike case 6, which
                    // uses the theme's icon tint.
                    Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_settings_close, composer, 6);
                    long white = Color.Companion.getWhite_0d7_KjU();
                    IconKt.Icon_ww6aTOc(painter, StringResources_androidKt.stringResource(R.string.content_description_close_button, composer, 6), (Modifier) null, white, composer, Painter.$stable | 0xc00, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 4: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1505958322, intValue, -1, "com.prirador.live.ui._common.compose.ComposableSingletons$HbErrorMessageKt.lambda$-1505958322.<anonymous> (HbErrorMessage.kt:94)");
                    }
                    // On the first composition rememberedValue yields the Empty marker, so a
                    // NoOpActionCallback is created and stored. Later recompositions get that same
                    // instance back, so ErrorMessage receives an unchanged callback instead of a
                    // new object on each pass.
                    Object callback = composer.rememberedValue();

                    if (callback == Composer.Companion.getEmpty()) {
                        callback = new NoOpActionCallback(28);
                        composer.updateRememberedValue(callback);
                    }
                    // The message text is a literal rather than a string resource, so it is shown
                    // as is regardless of the device language.
                    ErrorMessageComposables.ErrorMessage("Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut.", (zh.a_2) callback, composer, 54);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 5: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1650975636, intValue, -1, "com.prirador.live.ui._common.compose.ComposableSingletons$HbTopAppBarSmallKt.lambda$1650975636.<anonymous> (HbTopAppBarSmall.kt:36)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 6: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-511731932, intValue, -1, "com.prirador.live.ui._common.compose.ComposableSingletons$HbTopAppBarSmallKt.lambda$-511731932.<anonymous> (HbTopAppBarSmall.kt:39)");
                    }
                    // Same tinting as case 0: the icon color is derived from the theme colors, so
                    // light and dark themes can give different tints.
                    Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_buttonclose, composer, 6);
                    long iconTint = AppColors.getIconTint(MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable));
                    IconKt.Icon_ww6aTOc(painter, StringResources_androidKt.stringResource(R.string.content_description_close_button, composer, 6), (Modifier) null, iconTint, composer, Painter.$stable, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 7: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(598794436, intValue, -1, "com.prirador.live.ui._common.compose.ComposableSingletons$HbTopAppBarSmallKt.lambda$598794436.<anonymous> (HbTopAppBarSmall.kt:61)");
                    }
                    // Same remember-once pattern as case 4; the stored callback here is built with
                    // a different argument.
                    Object callback = composer.rememberedValue();
                    if (callback == Composer.Companion.getEmpty()) {
                        callback = new NoOpActionCallback(29);
                        composer.updateRememberedValue(callback);
                    }
                    // The remembered callback is the first argument and null the second, so the
                    // app bar gets a stable callback across recompositions.
                    HbTopAppBarSmallKt.HbTopAppBarSmall((zh.a_2) callback, null, composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 8: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-255011691, intValue, -1, "com.prirador.live.ui.search.ui.ComposableSingletons$SearchPlaceholderAnimatorKt.lambda$-255011691.<anonymous> (SearchPlaceholderAnimator.kt:98)");
                    }
                    // Placeholder box 80 dp wide. Its height is 14 sp turned into dp by toDp, so
                    // the height is set in text-size units rather than as a fixed dp value. Cases
                    // 14 and 28 draw the identical box.
                    HbPlaceholderAnimationBoxKt.placeholderAnimationBox(SizeKt.size_VpY3zN4(Modifier.Companion, Dp.constructor_impl(80), NumberExtensionsKt.toDp__R2X_6o(TextUnitKt.getSp(14))), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 9: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1829558732, intValue, -1, "com.prirador.live.ui.mynews.ui.ComposableSingletons$MyNewsAllTopicsScreenKt.lambda$-1829558732.<anonymous> (MyNewsAllTopicsScreen.kt:262)");
                    }
                    // Passing Color.Unspecified as the tint makes Icon apply no color filter, so
                    // the drawable keeps its own colors. The description "Clear" is a literal, not
                    // a resource.
                    IconKt.Icon_ww6aTOc(PainterResources_androidKt.painterResource(R.drawable.ic_search_close, composer, 6), "Clear", (Modifier) null, Color.Companion.getUnspecified_0d7_KjU(), composer, Painter.$stable | 0xc30, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 10: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1654486032, intValue, -1, "com.prirador.live.ui.mynews.ui.ComposableSingletons$MyNewsScreenKt.lambda$-1654486032.<anonymous> (MyNewsScreen.kt:142)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 11: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2013449163, intValue, -1, "com.prirador.live.ui.mynews.ui.ComposableSingletons$MyNewsScreenKt.lambda$-2013449163.<anonymous> (MyNewsScreen.kt:209)");
                    }
                    // Divider colored with the theme's surface accent, so it follows the current
                    // MaterialTheme colors.
                    DividerKt.Divider_oMI9zvI((Modifier) null, AppColors.getSurfaceAccent(MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable)), 0.0f, 0.0f, composer, 0, 13);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 12: {
                // resolves a serializer for a parameterized class from its type arguments
                gi.d_2 rootClass = (gi.d_2) obj;
                List initialElements = (List) obj2;

                // The list and the flag true go to v. Objects.requireNonNull then throws
                // NullPointerException before n is reached if v returned null. The same initial
                // list, wrapped in a ListProvider built with 1, is handed to n as its third
                // argument.
                ArrayList m = km.g_2.v(ul.h.a, initialElements, true);
                Objects.requireNonNull(m);
                return km.g_2.n(rootClass, m, new ListProvider(initialElements, 1));
            }
            case 13: {
                // same as above, but the resulting serializer is made nullable
                gi.d_2 rootClass = (gi.d_2) obj;
                List articles = (List) obj2;

                // Same lookup as case 12, except the ListProvider is built with 2 instead of 1.
                ArrayList videoItems = km.g_2.v(ul.h.a, articles, true);
                Objects.requireNonNull(videoItems);
                nl.b_2 mynewsArticle = km.g_2.n(rootClass, videoItems, new ListProvider(articles, 2));
                // Only a non-null result from n is passed through i0.g_2.j; a null result is
                // returned as null. Case 12 returns n's result directly, without this step.
                return mynewsArticle != null ? i0.g_2.j(mynewsArticle) : null;
            }
            case 14: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1572727334, intValue, -1, "com.prirador.live.ui.news.ui.ComposableSingletons$RessortPlaceholderAnimatorKt.lambda$-1572727334.<anonymous> (RessortPlaceholderAnimator.kt:89)");
                    }
                    HbPlaceholderAnimationBoxKt.placeholderAnimationBox(SizeKt.size_VpY3zN4(Modifier.Companion, Dp.constructor_impl(80), NumberExtensionsKt.toDp__R2X_6o(TextUnitKt.getSp(14))), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 15: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1689820104, intValue, -1, "com.prirador.live.widget.ComposableSingletons$ArticleAppWidgetComponentKt.lambda$-1689820104.<anonymous> (ArticleAppWidgetComponent.kt:118)");
                    }
                    MaterialTheme theme = MaterialTheme.INSTANCE;
                    // This body uses a Glance modifier and the Glance progress indicator, not
                    // Compose ones. The indicator size is read from AppDimens2 for the theme.
                    GlanceModifier modifier = SizeModifiersKt.size_3ABfNKs(GlanceModifier.Companion, AppDimens2.getDimens(theme).circularIndicatorSize);
                    // the indicator color is fixed, the theme colors are only read
                    theme.getColors(composer, MaterialTheme.$stable);
                    CircularProgressIndicatorKt.CircularProgressIndicator(modifier, ColorProviderKt.ColorProvider_8_81llA(AppColors.progressIndicatorColor), composer, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 16: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(528189044, intValue, -1, "com.prirador.live.widget.ComposableSingletons$ArticleAppWidgetComponentKt.lambda$528189044.<anonymous> (ArticleAppWidgetComponent.kt:207)");
                    }
                    MaterialTheme theme = MaterialTheme.INSTANCE;
                    // Case 16 repeats case 15 exactly; only the trace key differs.
                    GlanceModifier modifier = SizeModifiersKt.size_3ABfNKs(GlanceModifier.Companion, AppDimens2.getDimens(theme).circularIndicatorSize);
                    // the indicator color is fixed, the theme colors are only read
                    theme.getColors(composer, MaterialTheme.$stable);
                    CircularProgressIndicatorKt.CircularProgressIndicator(modifier, ColorProviderKt.ColorProvider_8_81llA(AppColors.progressIndicatorColor), composer, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 17: {
                String acc = (String) obj;
                oh.f element = (oh.f) obj2;

                // One step of a fold that joins elements into a comma-separated string. The first
                // element appears without a leading separator. Starting from "", element A gives
                // A's text; then with acc "A", element B gives "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 18: {
                // adds an element to a context, keeping the continuation interceptor outermost
                oh.h context = (oh.h) obj;
                oh.f element = (oh.f) obj2;

                // Any existing element with the same key is removed first, so adding an element
                // replaces its namesake instead of duplicating it.
                oh.h minusKey = context.minusKey(element.getKey());
                // If removal leaves only oh.i.d, the new element alone is the result, with no
                // wrapping node.
                if (minusKey == oh.i.d) {
                    return element;
                }
                oh.d_2 interceptorKey = oh.d_2.d;
                // Looks up the entry stored under interceptorKey in what remains; null means no
                // such entry is present.
                oh.e interceptor = (oh.e) minusKey.get(interceptorKey);
                oh.h result;
                if (interceptor == null) {
                    // With no interceptor entry, the new element is simply paired with the rest.
                    result = new oh.b_2(element, minusKey);
                } else {
                    oh.h minusKey2 = minusKey.minusKey(interceptorKey);
                    if (minusKey2 != oh.i.d) {
                        // With an interceptor entry, it is pulled out and placed as the outer
                        // node, with the new element and the remainder inside. Example: context
                        // {A, I} plus element B gives minusKey {A, I}, interceptor I, minusKey2
                        // {A}, result b_2(I, b_2(B, {A})).
                        result = new oh.b_2(interceptor, new oh.b_2(element, minusKey2));
                    } else result = new oh.b_2(interceptor, element);
                }
                return result;
            }
            case 19: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-596172106, intValue, -1, "com.prirador.live.ui.settings.dev_settings.ui.ComposableSingletons$TrackingLogScreenKt.lambda$-596172106.<anonymous> (TrackingLogScreen.kt:83)");
                    }
                    // A text label taken from a string resource; every other Text argument is left
                    // at its default value.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.filter_logs, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 20: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-195811524, intValue, -1, "com.prirador.live.ui.settings.dev_settings.ui.ComposableSingletons$TrackingLogScreenKt.lambda$-195811524.<anonymous> (TrackingLogScreen.kt:87)");
                    }
                    // The close drawable is drawn with Image rather than Icon, so no tint is
                    // applied and it shows in its own colors.
                    ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_buttonclose, composer, 6), "", null, null, null, 0.0f, null, composer, Painter.$stable | 0x30, 124);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return jh.z_2.a;
            }
            case 21: {
                CharSequence charSequence = (CharSequence) obj;
                int intValue = ((Number) obj2).intValue();

                // The character is boxed as a Character. charAt throws IndexOutOfBoundsException
                // for a negative index or one at or beyond the sequence length.
                return Character.valueOf(charSequence.charAt(intValue));
            }
            case 22: {
                StringSource wrapper = (StringSource) obj;
                int intValue = ((Number) obj2).intValue();

                // Reads through the wrapper's source field, with the same index range rule as case
                // 21.
                return Character.valueOf(wrapper.source.charAt(intValue));
            }
            case 23: {
                boolean found = ((Boolean) obj).booleanValue();
                oh.f element = (oh.f) obj2;

                // Fold step that reports whether any element is a TraceContextElement. Once true,
                // it stays true. Example: false with a plain element gives false; then a trace
                // element gives true; then any later element keeps true.
                return Boolean.valueOf(found || (element instanceof TraceContextElement));
            }
            case 24: {
                // trace elements are copied for the child context, all others are added as they are
                oh.h context = (oh.h) obj;
                oh.f element = (oh.f) obj2;

                if (element instanceof TraceContextElement) {
                    TraceContextElement tc = (TraceContextElement) element;
                    // A new TraceContextElement is built with the same frame and
                    // TraceState.INITIAL, so the child context never holds the parent's instance
                    // or its state.
                    return context.plus(new TraceContextElement(tc.frame, TraceState.INITIAL));
                }

                // Every other element is added unchanged, following the plus rules of the context
                // type.
                return context.plus(element);
            }
            case 25: {
                Drawable resource = (Drawable) obj;
                ImageView imageView = (ImageView) obj2;

                // A null drawable leaves the ImageView untouched. Otherwise the view is sized to
                // full width, keeping the drawable's aspect ratio.
                if (resource != null) ViewExtensionsKt.setFullWidthKeepingAspectRatio(imageView, resource);
                return jh.z_2.a;
            }
            case 26: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(511162247, intValue, -1, "com.prirador.live.ui.article.ui.ComposableSingletons$ArticleAdapterKt.lambda$511162247.<anonymous> (ArticleAdapter.kt:788)");
                    }
                    // Metering notice with the default modifier. Case 27 differs only in passing
                    // the limit-reached string resource.
                    MeteringNotificationKt.MeteringNotification((Modifier) null, R.string.metering, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 27: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-382772664, intValue, -1, "com.prirador.live.ui.article.ui.ComposableSingletons$ArticleAdapterKt.lambda$-382772664.<anonymous> (ArticleAdapter.kt:804)");
                    }
                    MeteringNotificationKt.MeteringNotification((Modifier) null, R.string.metering_limit_reached, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            case 28: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1095443891, intValue, -1, "com.prirador.live.ui.newsticker.ui.ComposableSingletons$NewstickerPlaceholderAnimatorKt.lambda$1095443891.<anonymous> (NewstickerPlaceholderAnimator.kt:82)");
                    }
                    HbPlaceholderAnimationBoxKt.placeholderAnimationBox(SizeKt.size_VpY3zN4(Modifier.Companion, Dp.constructor_impl(80), NumberExtensionsKt.toDp__R2X_6o(TextUnitKt.getSp(14))), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return jh.z_2.a;
            }
            default:
                // Any index outside 0 to 28 runs no body and ignores both arguments; the caller
                // receives a newly created ConnectivityChecker.
                return new ConnectivityChecker();
        }
    }
}
