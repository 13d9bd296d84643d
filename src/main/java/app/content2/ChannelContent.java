/*
 * Outgoing body whose payload comes from the channel returned by getChannel.
 */
package app.content2;

import io.ktor.utils.io.t;

public abstract class ChannelContent extends OutgoingContent {
    public abstract t getChannel();
}
