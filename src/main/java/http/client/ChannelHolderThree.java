/*
 * Holds one yd.e, and getClass rejects a null argument.
 */
package http.client;

public final class ChannelHolderThree {
    public final yd.e channel;

    public ChannelHolderThree(yd.e channel) {
        channel.getClass();
        this.channel = channel;
    }

}
