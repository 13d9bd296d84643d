/*
 * Field-free status value exposed as one shared static instance.
 */
package app.offline;

public final class OnlineState extends OfflineStatus {
    public static final OnlineState instance = new OnlineState();
}
