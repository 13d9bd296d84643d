/*
 * Draws one selectable auth log row. It builds an annotated string from the formatted time, a
 * newline, a bold "index. " prefix and the message, then shows it in padded Text with the body
 * style. A message that parses as a JSON object is replaced by its indented form first. Any
 * throwable from the body is rethrown unchanged through sneakyThrow, so checked exceptions pass
 * through invoke without being declared.
 */
package app.logs;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.font.FontWeight;

import app.theme.AppDimens;
import app.theme.AppDimens2;
import app.theme.AppTypography;

import jh.j;
import jh.z_2;

import org.json.JSONObject;

import zh.p_2;

// Auth loglarını teknik metin satırı olarak gösterir.
public final class AuthLogTextItem implements p_2 {
    /**
     * Row number shown in bold before the message; LogItemsContent passes the lazy list index, so
     * the first row shows 0.
     */
    public final int index;
    /**
     * Pair of formatted time (d) and message (e), both cast to String.
     */
    public final j entry;

    public AuthLogTextItem(int index, j entry) {
        this.index = index;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        try {
            Composer composer = (Composer) first;
            int changed = ((Number) second).intValue();
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1836427245, changed, -1, "com.prirador.live.ui.settings.dev_settings.ui.AuthLogScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AuthLogScreen.kt:61)");
                }
                int index = this.index;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(646226478, 0, -1, "com.prirador.live.ui.settings.dev_settings.ui.authLogText (AuthLogScreen.kt:74)");
                }
                // String building sits inside a replace group that endReplaceGroup closes before
                // the text is drawn; the two calls must stay paired.
                composer.startReplaceGroup(-1746609692);
                AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
                j entry = this.entry;
                String timestamp = (String) entry.d;
                String message = (String) entry.e;
                builder.append(timestamp);
                builder.append("\n");
                FontWeight bold = FontWeight.Companion.getBold();
                MaterialTheme theme = MaterialTheme.INSTANCE;
                int stable = MaterialTheme.$stable;
                // Only the font size is taken from the caption style; the span adds bold weight on
                // top of it.
                long fontSize = AppTypography.captionStyle(theme.getTypography(composer, stable)).getFontSize_XSAIIZE();
                int style = builder.pushStyle(new SpanStyle(0L, fontSize, bold, null, null, null, null, 0L,
                        null, null, null, 0L, null, null, null, null, 65529, null));
                // The bold span covers only the index and ". "; pop in finally ends it before the
                // message is appended.
                try {
                    builder.append(String.valueOf(index));
                    builder.append(". ");
                } finally {
                    builder.pop(style);
                }
                // Pretty-prints the message when it is a JSON object
                JSONObject json = null;
                // Plain text, or a JSON array, makes the constructor throw, which leaves json null
                // so the message is shown as given.
                try {
                    json = new JSONObject(message);
                } catch (Throwable ignored) {}
                if (json != null) {
                    // toString(2) puts each key on its own line, indented by two spaces per
                    // nesting level.
                    String pretty = json.toString(2);
                    if (pretty != null) {
                        message = pretty;
                    }
                }
                builder.append(message);
                AnnotatedString text = builder.toAnnotatedString();
                composer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                Modifier.Companion companion = Modifier.Companion;
                float baseUnit = AppDimens.baseUnit;
                // Padding comes from a new AppDimens2 instance's contentPadding, and the base
                // style is the theme's body style; the span above still keeps the caption size for
                // the prefix.
                TextKt.Text_IbK3jfQ(text, PaddingKt.padding_3ABfNKs(companion, new AppDimens2().contentPadding), 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, AppTypography.bodyStyle(theme.getTypography(composer, stable)),
                        composer, 0, 0, 131068);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return z_2.a;
        } catch (Throwable thrown) {
            // Passing through the generic helper keeps the original throwable object, with its
            // type and stack trace.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is not checked at runtime, so the same object is thrown; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
