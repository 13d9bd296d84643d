/*
 * Holds one yd.e, and getClass rejects a null argument.
 */
package http.client;

public final class ChannelHolderFour {
    public final yd.e channel;

    public ChannelHolderFour(yd.e channel) {
        channel.getClass();
        this.channel = channel;
    }

}
