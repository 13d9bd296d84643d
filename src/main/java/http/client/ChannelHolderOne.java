/*
 * Holds one yd.e, and getClass rejects a null argument.
 */
package http.client;

public final class ChannelHolderOne {
    public final yd.e channel;

    public ChannelHolderOne(yd.e channel) {
        channel.getClass();
        this.channel = channel;
    }

}
