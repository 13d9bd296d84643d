/*
 * Binds a dao and a connection so that a later invoke with an ArrayMap argument can pass all three
 * to one of two RawWorkInfoDao_Impl static methods.
 */
package app.epaper;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;

import zh.l;

public final class a_2 implements l {
    public final RawWorkInfoDao_Impl e;
    public final SQLiteConnection f;
    /**
     * Kind 0 routes to e, and every other value, including negatives, routes to a.
     */
    public final int d;

    public a_2(RawWorkInfoDao_Impl dao, SQLiteConnection connection, int kind) {
        this.d = kind;
        this.e = dao;
        this.f = connection;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return RawWorkInfoDao_Impl.e(this.e, this.f, (ArrayMap) obj);
            default:
                return RawWorkInfoDao_Impl.a(this.e, this.f, (ArrayMap) obj);
        }
    }
}
