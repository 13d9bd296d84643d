/*
 * Applies a fixed id set to a single argument, chosen by a code. Code 0 replaces the bookmarked
 * ids with the argument set through BookmarkRepositoryImpl. Code 1 passes the ids and the argument
 * to e.b, and every other code passes them to e.a.
 */
package com.prirador.shared.data.repository;

import fh.e;

import hh.h;

import java.util.Set;

import mi.l;

public final class RepositoryFunction implements l {
    public final int type;
    public final Set ids;

    public RepositoryFunction(int i, Set set) {
        this.type = i;
        this.ids = set;
    }

    @Override // mi.l
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Code 0 expects a Set argument and the other codes expect an h, so a mismatch
                // throws ClassCastException.
                return BookmarkRepositoryImpl.replaceBookmarkedIdsWith(this.ids, (Set) obj);
            case 1:
                return e.b(this.ids, (h) obj);
            default:
                return e.a(this.ids, (h) obj);
        }
    }
}
