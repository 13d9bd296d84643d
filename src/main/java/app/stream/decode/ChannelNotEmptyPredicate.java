/*
 * Evaluates a boolean condition on a channel. invoke builds a fresh copy through create, which
 * stores its first argument in value, and then runs invokeSuspend, which yields true when that
 * value is non-null or channel.e() returns true.
 */
package app.stream.decode;

import io.ktor.utils.io.t;

import jh.z_2;

public final class ChannelNotEmptyPredicate extends qh.i implements zh.p_2 {
    public Object value;
    public final int kind;
    public final t channel;

    public ChannelNotEmptyPredicate(t channel, oh.c continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public final oh.c create(Object continuation, oh.c context) {

        // Copies keep the channel; any non-zero kind becomes 1 and zero stays 0. Both kinds behave
        // the same in every method.
        if (kind != 0) {

            ChannelNotEmptyPredicate i = new ChannelNotEmptyPredicate(channel, context, 1);
            i.value = continuation;
            return i;
        }

        ChannelNotEmptyPredicate i = new ChannelNotEmptyPredicate(channel, context, 0);
        i.value = continuation;
        return i;
    }

    @Override
    public final Object invoke(Object reason, Object it2) {

        if (kind != 0) {
            oh.c it = (oh.c) it2;

            return ((ChannelNotEmptyPredicate) create(reason, it)).invokeSuspend(z_2.a);
        }

        oh.c it = (oh.c) it2;

        return ((ChannelNotEmptyPredicate) create(reason, it)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        if (kind != 0) {

            jh.a_2.f(obj);
            // Short-circuits: channel.e() is called only when value is null, and the boolean is
            // returned boxed as Object.
            return this.value != null || channel.e();
        }

        jh.a_2.f(obj);
        return this.value != null || channel.e();
    }
}
