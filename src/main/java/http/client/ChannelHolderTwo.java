/*
 * Holds one yd.e, and getClass rejects a null argument.
 */
package http.client;

public final class ChannelHolderTwo {
    public final yd.e channel;

    public ChannelHolderTwo(yd.e channel) {
        channel.getClass();
        this.channel = channel;
    }

}
