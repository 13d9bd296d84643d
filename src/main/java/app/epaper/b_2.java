/*
 * Captures a string, a raw query and a dao. On invoke it casts the argument to a SQLiteConnection
 * and passes all four to one of three RawWorkInfoDao_Impl static methods picked by d.
 */
package app.epaper;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import zh.l;

public final class b_2 implements l {
    public final String e;
    public final RoomRawQuery f;
    public final RawWorkInfoDao_Impl g;
    public final int d;

    public b_2(String text, RoomRawQuery query, RawWorkInfoDao_Impl dao, int kind) {
        this.d = kind;
        this.e = text;
        this.f = query;
        this.g = dao;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return RawWorkInfoDao_Impl.d(this.e, this.f, this.g, (SQLiteConnection) obj);
            case 1:
                return RawWorkInfoDao_Impl.b(this.e, this.f, this.g, (SQLiteConnection) obj);
            // Any kind other than 0 or 1 lands here and calls c rather than being rejected.
            default:
                return RawWorkInfoDao_Impl.c(this.e, this.f, this.g, (SQLiteConnection) obj);
        }
    }
}
