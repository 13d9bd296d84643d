/*
 * Draws one tracking-log entry as a Compose text item. It turns the entry's time, position, name
 * and properties into a styled AnnotatedString and shows it with body-large type and medium
 * padding. The caller supplies the index and the entry at construction. invoke is the composable
 * body, run with a Composer and change flags, and it skips the work when the composer allows.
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

import com.prirador.live.data.models.helpscout.TrackingLogVO;

import java.util.Map;

import theme.AppDimens;
import app.theme.AppTypography;

public final class TrackingLogComposable implements zh.p_2 {
    /**
     * Printed before the name as the entry's number; for example, 3 gives "3. ".
     */
    public final int index;
    public final TrackingLogVO log;

    public TrackingLogComposable(int index, TrackingLogVO trackingLogVO) {
        this.index = index;
        this.log = trackingLogVO;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int i = ((Number) changedArg).intValue();
        // When the low two bits equal 2 and the composer allows skipping, skipToGroupEnd keeps the
        // earlier output instead of rebuilding the text.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1718923032, i, -1, "com.prirador.live.ui.settings.dev_settings.ui.TrackingLogScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TrackingLogScreen.kt:109)");
            }
            final int i2 = this.index;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-245284835, 0, -1, "com.prirador.live.ui.settings.dev_settings.ui.logText (TrackingLogScreen.kt:129)");
            }
            // The replace group brackets the string building, whose typography lookups read from
            // the composer.
            composer.startReplaceGroup(504477470);
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            TrackingLogVO trackingLogVO = this.log;
            builder.append(trackingLogVO.getTime());
            builder.append("\n");
            AnnotatedString.Builder builder2 = builder;
            // The header line is bold at the display-medium font size. The pop in finally closes
            // the style even if an append throws, which keeps pushes and pops paired.
            int iPushStyle = builder2.pushStyle(new SpanStyle(0L, AppTypography.getDisplayMedium(MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable)).getFontSize_XSAIIZE(), FontWeight.Companion.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65529, null));
            try {
                builder2.append(String.valueOf(i2));
                builder2.append(". ");
                builder2.append(trackingLogVO.getName());
            } finally {
                builder2.pop(iPushStyle);
            }
            Map<String, String> properties = trackingLogVO.getProperties();
            // Properties follow the map's iteration order, and each adds a line with a bold "key:
            // " followed by the plain value. An empty map leaves only the time and the header,
            // e.g. "<time>\n3. name".
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                int iPushStyle2 = builder2.pushStyle(new SpanStyle(0L, 0L, FontWeight.Companion.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65531, null));
                try {
                    builder2.append("\n" + key + ": ");
                } finally {
                    builder2.pop(iPushStyle2);
                }
                builder2.append(value);
            }
            AnnotatedString annotatedString = builder2.toAnnotatedString();
            composer.endReplaceGroup();
            // This end pairs with the logText trace start; the second end below closes the outer
            // trace.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            TextKt.Text_IbK3jfQ(annotatedString, PaddingKt.padding_3ABfNKs(Modifier.Companion, AppDimens.of(MaterialTheme.INSTANCE).paddingM), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, AppTypography.getBodyLarge(MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable)), composer, 0, 0, 131068);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return jh.z_2.a;
    }
}
