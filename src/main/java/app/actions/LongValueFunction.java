/*
 * Turns a captured long into a one-argument function. The constructor stores the value and a kind,
 * and invoke casts its argument to what that kind's branch needs and passes the long first. A kind
 * whose branch does not match the argument type fails with ClassCastException during invoke.
 */
package app.actions;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

// Forwards invoke to one of several static helpers chosen by kind, passing the captured long.
public final class LongValueFunction implements Function1 {
    /**
     * Values 0 to 4 pick their own branch. Any other value, negative included, calls
     * WorkSpecDao_Impl.I with a SQLiteConnection.
     */
    public final int kind;
    public final long value;

    public LongValueFunction(long value, int i) {
        this.kind = i;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // Writes the long under AdActivityHolder.LONG_KEY into the preferences argument and
            // returns null rather than Unit.
            case 0: {
                ((MutablePreferences) obj).set(AdActivityHolder.LONG_KEY, value);
                return null;
            }
            case 1: {
                return AndroidCursorHandle_androidKt.f(value, (CacheDrawScope) obj);
            }
            case 2: {
                return CoreTextFieldKt.b(value, (SemanticsPropertyReceiver) obj);
            }
            case 3: {
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c(value, (SupportSQLiteDatabase) obj);
            }
            case 4: {
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.t(value, (SupportSQLiteDatabase) obj);
            }
            default: {
                return WorkSpecDao_Impl.I(value, (SQLiteConnection) obj);
            }
        }
    }
}
