/*
 * Stores a string and a long. On invoke it forwards them, with the argument cast to
 * SQLiteConnection, to WorkSpecDao_Impl.s, y or w depending on d.
 */
package app.epaper;

import androidx.sqlite.SQLiteConnection;

import zh.l;

public final class g_2 implements l {
    public final int d;
    public final long e;
    public final String f;

    /**
     * The kind comes in the middle, between the text and the long number.
     */
    public g_2(String text, int kind, long number) {
        this.d = kind;
        this.e = number;
        this.f = text;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return WorkSpecDao_Impl.s(this.f, this.e, (SQLiteConnection) obj);
            case 1:
                return WorkSpecDao_Impl.y(this.f, this.e, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.w(this.f, this.e, (SQLiteConnection) obj);
        }
    }
}
