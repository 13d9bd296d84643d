/*
 * Pairs a string with a WorkSpecDao_Impl. When invoked with a SQLiteConnection, it passes the
 * string, the dao and the connection to one of seven WorkSpecDao_Impl static methods selected by
 * d.
 */
package app.epaper;

import androidx.sqlite.SQLiteConnection;

import zh.l;

public final class d_2 implements l {
    public final String e;
    public final WorkSpecDao_Impl f;
    public final int d;

    public d_2(String text, WorkSpecDao_Impl dao, int kind) {
        this.d = kind;
        this.e = text;
        this.f = dao;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        // Kinds 0 through 5 each map to a distinct method, and every other value, negative or
        // larger, falls through to S.
        switch (this.d) {
            case 0:
                return WorkSpecDao_Impl.N(this.e, this.f, (SQLiteConnection) obj);
            case 1:
                return WorkSpecDao_Impl.G(this.e, this.f, (SQLiteConnection) obj);
            case 2:
                return WorkSpecDao_Impl.Q(this.e, this.f, (SQLiteConnection) obj);
            case 3:
                return WorkSpecDao_Impl.P(this.e, this.f, (SQLiteConnection) obj);
            case 4:
                return WorkSpecDao_Impl.J(this.e, this.f, (SQLiteConnection) obj);
            case 5:
                return WorkSpecDao_Impl.m(this.e, this.f, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.S(this.e, this.f, (SQLiteConnection) obj);
        }
    }
}
