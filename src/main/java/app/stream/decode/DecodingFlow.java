/*
 * Wraps a DelegatingFlow so that collecting it routes every source item through a FlowEmitter
 * built from the downstream collector, charset, decoder and channel. The kind value picks the
 * emitter variant: non-zero gives kind 1 and zero gives kind 0. Otherwise the two paths are
 * identical.
 */
package app.stream.decode;

import io.ktor.utils.io.t;

import java.nio.charset.Charset;

import jh.z_2;

import app.topic2.DelegatingFlow;

import flow.h;
import flow.i;

/**
 * Collects the source flow through a {@link FlowEmitter} built from the charset, type info and channel.
 */
public final class DecodingFlow implements h {

    public final DelegatingFlow source;
    public final Charset charset;
    public final zd.a_2 decoder;
    public final t channel;
    public final int kind;

    public DecodingFlow(DelegatingFlow source, Charset charset, zd.a_2 decoder, t channel, int kind) {
        this.kind = kind;
        this.source = source;
        this.charset = charset;
        this.decoder = decoder;
        this.channel = channel;
    }

    @Override
    public final Object collect(i downstream, oh.c context) {
        if (kind != 0) {

            t channel = this.channel;
            Charset charset = this.charset;
            zd.a_2 decoder = this.decoder;
            DelegatingFlow source = this.source;

            FlowEmitter emitter = new FlowEmitter(downstream, charset, decoder, channel, 1);
            // Collect the source through the emitter
            Object result = source.collect(emitter, context);

            // A suspended source collection is passed straight up as COROUTINE_SUSPENDED. Only a
            // completed collection returns z_2.a.
            if (result == ph.a_2.COROUTINE_SUSPENDED) return result;

            return z_2.a;
        }

        t channel = this.channel;
        Charset charset = this.charset;
        zd.a_2 decoder = this.decoder;
        DelegatingFlow source = this.source;

        // A fresh emitter is built for each collect call, so separate collections do not share an
        // emitter instance.
        FlowEmitter emitter = new FlowEmitter(downstream, charset, decoder, channel, 0);
        // Collect the source through the emitter
        Object result = source.collect(emitter, context);

        if (result == ph.a_2.COROUTINE_SUSPENDED) return result;

        return z_2.a;
    }
}
