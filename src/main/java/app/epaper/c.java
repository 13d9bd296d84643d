/*
 * Holds a string and an int. On invoke it forwards them, with the argument cast to
 * SQLiteConnection, to a SystemIdInfoDao_Impl or WorkSpecDao_Impl static method chosen by d.
 */
package app.epaper;

import androidx.sqlite.SQLiteConnection;

import zh.l;

public final class c implements l {
    public final int d;
    public final String e;
    public final int f;

    public c(String text, int number, int kind) {
        this.d = kind;
        this.e = text;
        this.f = number;
    }

    /**
     * This constructor fixes the kind at 2, so every instance built through it calls
     * WorkSpecDao_Impl.f, and it takes the number before the text.
     */
    public c(int number, String text) {
        this.d = 2;
        this.f = number;
        this.e = text;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return SystemIdInfoDao_Impl.a(this.e, this.f, (SQLiteConnection) obj);
            case 1:
                int number = this.f;
                return SystemIdInfoDao_Impl.d(this.e, number, (SQLiteConnection) obj);
            case 2:
                return WorkSpecDao_Impl.f(this.e, this.f, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.A(this.e, this.f, (SQLiteConnection) obj);
        }
    }
}
