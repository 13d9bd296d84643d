/*
 * Captures a string, a list and a WorkSpecDao_Impl so that invoke can pass them, along with its
 * SQLiteConnection argument, to a WorkSpecDao_Impl static method chosen by d.
 */
package app.epaper;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import zh.l;

public final class e implements l {
    public final List f;
    public final WorkSpecDao_Impl g;
    public final String e;
    public final int d;

    public e(String text, List list, WorkSpecDao_Impl dao, int kind) {
        this.d = kind;
        this.e = text;
        this.f = list;
        this.g = dao;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        // Kind 0 selects K, 1 selects L, and any other value selects M.
        switch (this.d) {
            case 0:
                return WorkSpecDao_Impl.K(this.e, this.f, this.g, (SQLiteConnection) obj);
            case 1:
                return WorkSpecDao_Impl.L(this.e, this.f, this.g, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.M(this.e, this.f, this.g, (SQLiteConnection) obj);
        }
    }
}
