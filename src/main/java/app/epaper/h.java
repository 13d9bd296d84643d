/*
 * Binds a dao and a connection so that a later invoke with an ArrayMap argument calls
 * WorkSpecDao_Impl.q when d is 0 and n otherwise.
 */
package app.epaper;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;

import zh.l;

public final class h implements l {
    public final WorkSpecDao_Impl e;
    public final SQLiteConnection f;
    public final int d;

    public h(WorkSpecDao_Impl dao, SQLiteConnection connection, int kind) {
        this.d = kind;
        this.e = dao;
        this.f = connection;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                // The connection passed on is the one given at construction, not the invoke
                // argument, which here is the ArrayMap.
                SQLiteConnection _connection = this.f;
                return WorkSpecDao_Impl.q(this.e, _connection, (ArrayMap) obj);
            default:
                SQLiteConnection _connection2 = this.f;
                return WorkSpecDao_Impl.n(this.e, _connection2, (ArrayMap) obj);
        }
    }
}
