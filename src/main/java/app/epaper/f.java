/*
 * Binds a dao and one WorkSpec. On invoke it hands both, plus the argument cast to
 * SQLiteConnection, to WorkSpecDao_Impl.b when d is 0 and to t otherwise.
 */
package app.epaper;

import androidx.sqlite.SQLiteConnection;

import zh.l;

public final class f implements l {
    public final int d;
    public final WorkSpecDao_Impl e;
    public final WorkSpec f;

    public f(WorkSpecDao_Impl dao, WorkSpec workSpec, int kind) {
        this.d = kind;
        this.e = dao;
        this.f = workSpec;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return WorkSpecDao_Impl.b(this.e, this.f, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.t(this.e, this.f, (SQLiteConnection) obj);
        }
    }
}
