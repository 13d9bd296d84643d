/*
 * Response content that reads headers, content length, options and status from an rd.e once, at
 * construction, and pairs them with a separately supplied channel. Each override returns the
 * stored value, so the source's getters are not called again.
 */
package http.client;

public final class ResponseData extends rd.d_2 {
    public final od.m status;
    public final od.e headers;
    public final Long contentLength;
    public final io.ktor.utils.io.t channel;
    public final od.v_2 options;

    public ResponseData(rd.e content, io.ktor.utils.io.t channel) {
        // Both arguments are null-checked by getClass before any field is assigned.
        content.getClass();
        channel.getClass();
        this.channel = channel;
        this.headers = content.b();
        this.contentLength = content.a();
        this.options = content.d();
        this.status = content.c();
    }

    @Override
    public final Long a() {
        return this.contentLength;
    }

    @Override
    public final od.e b() {
        return this.headers;
    }

    @Override
    public final od.v_2 d() {
        return this.options;
    }

    @Override
    public final od.m c() {
        return this.status;
    }

    @Override
    public final io.ktor.utils.io.t e() {
        return this.channel;
    }
}
