/*
 * Runs one of two one-shot checks, chosen by kind, against a BookmarkViewModel's current screen
 * state, and starts a reload or a sync when the check passes. create copies manager, context and
 * kind into a fresh instance bound to the given completion. invoke runs that copy's invokeSuspend
 * at once. invokeSuspend only reads the current value of state.d and never suspends, so each call
 * returns the unit value z_2.a.
 */
package app.compose;

import android.content.Context;

import app.bookmarks.BookmarkViewModel;
import app.bookmarks.BookmarksScreenState;
import app.bookmarks.LoadState;

import jh.z_2;

import rk.b0_2;

/**
 * Coroutine body that refreshes the bookmarks of a {@link BookmarkViewModel}.
 *
 * <ul>
 *   <li>kind=0: reloads when the state is {@code IDLE} and
 *       {@code lastRequestedPage == 0}.</li>
 *   <li>other kinds: syncs when a sync is pending and the user is
 *       logged in.</li>
 * </ul>
 */
public final class ResumeSyncCoroutine extends qh.i implements zh.p_2 {

    public final int kind;
    public final BookmarkViewModel manager;
    public final Context context;

    public ResumeSyncCoroutine(
        BookmarkViewModel manager, Context context, oh.c completion, int kind) {
        super(2, completion);
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public oh.c create(Object obj, oh.c completion) {
        // Kind 0 stays 0 and every other kind becomes 1. invokeSuspend sends 1 to its default
        // branch, the same branch any other non-zero kind would reach.
        switch (this.kind) {
            case 0:
                return new ResumeSyncCoroutine(this.manager, this.context, completion, 0);
            default:
                return new ResumeSyncCoroutine(this.manager, this.context, completion, 1);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        if (this.kind == 0) {
            // The scope obj and the continuation obj2 go to create, so a new instance runs the
            // body, not this one.
            ResumeSyncCoroutine r0 = (ResumeSyncCoroutine) create((b0_2) obj, (oh.c) obj2);
            z_2 unit = z_2.a;
            r0.invokeSuspend(unit);
            return unit;
        }
        ResumeSyncCoroutine r02 = (ResumeSyncCoroutine) create((b0_2) obj, (oh.c) obj2);
        z_2 unit2 = z_2.a;
        r02.invokeSuspend(unit2);
        return unit2;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                jh.a_2.f(obj);
                BookmarkViewModel mgr = this.manager;
                mgr.getClass();
                Context ctx = this.context;
                ctx.getClass();
                BookmarksScreenState s =
                    (BookmarksScreenState) mgr.state.d.getValue();
                // Both values must match. For example, status IDLE with lastRequestedPage 0 calls
                // reload(ctx, false), while IDLE with lastRequestedPage 2 does nothing.
                if (s.status == LoadState.IDLE && s.lastRequestedPage == 0) {
                    mgr.reload(ctx, false);
                }
                return z_2.a;
            }
            default: {
                jh.a_2.f(obj);
                BookmarkViewModel mgr2 = this.manager;
                mgr2.getClass();
                Context ctx2 = this.context;
                ctx2.getClass();
                // A pending sync with a logged-out user skips the sync, and so does a logged-in
                // user with syncPending false. Because of &&, the login check runs only when
                // syncPending is true.
                if (((BookmarksScreenState) mgr2.state.d.getValue()).syncPending
                        && mgr2.accountRepository.loginManager.isUserLoggedIn()) {
                    mgr2.sync(ctx2, false);
                }
                return z_2.a;
            }
        }
    }
}
