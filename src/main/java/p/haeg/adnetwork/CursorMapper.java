/*
 * Maps the current row of a Cursor to one E, or to null.
 */
package p.haeg.adnetwork;

import android.database.Cursor;

import androidx.annotation.Nullable;

/**
 * Abstract cursor row mapper
 */
public abstract class CursorMapper<E> {

    @Nullable
    public abstract E mapCursorRow(Cursor cursor);
}
