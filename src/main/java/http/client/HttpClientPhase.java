/*
 * Four shared instances, for phase numbers 0 to 3, each install a caller's block into a different
 * pipeline of a yc.b_2 client through b. Each phase wraps the block in an r0_2 with its own tag,
 * from 3 to 6. The same class also acts as an HttpLogger that prints each message to standard
 * output with an "HttpClient: " prefix.
 */
package http.client;

import app.background.r0_2;

public final class HttpClientPhase implements ed.a_2, HttpLogger {
    public final int phase;
    public static final HttpClientPhase PHASE_AFTER_STATE;
    public static final HttpClientPhase PHASE_START;
    public static final HttpClientPhase PHASE_FINISH;
    public static final HttpClientPhase PHASE_RECEIVE;

    static {
        PHASE_START = new HttpClientPhase(0);
        PHASE_AFTER_STATE = new HttpClientPhase(1);
        PHASE_RECEIVE = new HttpClientPhase(2);
        PHASE_FINISH = new HttpClientPhase(3);
    }

    public HttpClientPhase(int phase) {
        this.phase = phase;
    }

    // Installs the interceptor on the client pipeline that belongs to this phase.
    @Override
    public void b(yc.b_2 client, qh.i lambda) {
        switch (this.phase) {

            case 0: {
                // Every branch casts lambda to zh.q, so a block of another type throws
                // ClassCastException whatever the phase.
                zh.q block = (zh.q) lambda;
                client.i.g(ld.b_2.j, new r0_2(block, null, 3));
                break;
            }
            case 1: {
                zh.q block = (zh.q) lambda;
                // Phase 1 builds an "AfterState" c3.f0_2 and hands it to client.k.f with ld.b_2.h.
                // It then passes that same object to g along with the wrapped block. Phase 2 uses
                // the same pipeline k but calls g with ld.b_2.h directly.
                c3.f0_2 afterState = new c3.f0_2("AfterState", 14, false);
                client.k.f(ld.b_2.h, afterState);
                yd.d_2 pipeline = client.k;
                pipeline.g(afterState, new r0_2(block, null, 4));
                break;
            }
            case 2: {
                zh.q lambda_ = (zh.q) lambda;
                client.k.g(ld.b_2.h, new r0_2(lambda_, null, 5));
                break;
            }
            // Any phase number other than 0, 1 or 2 lands here and registers on client.j_2 with
            // kd.f.n.
            default: {
                zh.q block = (zh.q) lambda;
                client.j_2.g(kd.f.n, new r0_2(block, null, 6));
                break;
            }
        }

    }

    @Override
    public void log(String a) {
        // getClass throws NullPointerException for a null message before the prefix is added.
        a.getClass();
        String st = "HttpClient: ".concat(a);
        System.out.println((Object) st);
    }
}
