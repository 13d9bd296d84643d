/*
 * A function that returns the stored channel for every mode. Mode 0 first calls getClass on the
 * argument, which throws on null.
 */
package http.client;

import zh.Function1;

public final class ChannelSelector implements Function1 {
    public final int mode;
    public final io.ktor.utils.io.t channel;

    public ChannelSelector(io.ktor.utils.io.t ch, int mode) {
        this.mode = mode;
        this.channel = ch;
    }

    @Override
    public Object invoke(Object challenge) {
        int mode = this.mode;
        // This cast runs in every mode, so an argument that is not an ld.c fails even when mode is
        // not 0.
        ld.c ctx = (ld.c) challenge;
        switch(mode) {

            case 0: {
                ctx.getClass();
                return this.channel;
            }
            default: {
                return this.channel;
            }
        }
    }

}
