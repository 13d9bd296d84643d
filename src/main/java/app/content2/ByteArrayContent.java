/*
 * Outgoing body whose whole payload is available as one byte array.
 */
package app.content2;

public abstract class ByteArrayContent extends OutgoingContent {
    public abstract byte[] getBytes();
}
