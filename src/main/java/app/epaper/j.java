/*
 * Wraps one string and applies it to whatever invoke receives, with d picking the target: a
 * WorkTagDao_Impl call on a connection, two StatusRunnable calls on a WorkDatabase,
 * BookmarkRepositoryImpl.addBookmarkId or removeBookmarkId with a Set, or reshaping a String
 * value.
 */
package app.epaper;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.StatusRunnable;

import com.prirador.shared.data.repository.BookmarkRepositoryImpl;

import java.util.Set;

import ok.p_2;

import zh.l;

public final class j implements l {
    public final int d;
    public final String e;

    public j(String text, int kind) {
        this.d = kind;
        this.e = text;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        switch (this.d) {
            case 0:
                return WorkTagDao_Impl.d(this.e, (SQLiteConnection) obj);
            case 1:
                return StatusRunnable.a(this.e, (WorkDatabase) obj);
            case 2:
                return StatusRunnable.b(this.e, (WorkDatabase) obj);
            case 3:
                Set<String> ids = (Set) obj;
                return BookmarkRepositoryImpl.addBookmarkId(this.e, ids);
            case 4:
                Set<String> ids2 = (Set) obj;
                return BookmarkRepositoryImpl.removeBookmarkId(this.e, ids2);
            default:
                String it = (String) obj;
                // Matching values keep the longer of value and prefix; all others get the prefix prepended.
                if (p_2.q0(it)) {
                    // Only the lengths are compared, not the contents: with the string "ab", a
                    // matching "a" becomes "ab", while a matching "abc" stays "abc".
                    if (it.length() < this.e.length()) {
                        it = this.e;
                    }
                } else {
                    // For example, with the string "ab", a non-matching "x" becomes "abx".
                    it = this.e.concat(it);
                }
                return it;
        }
    }
}
