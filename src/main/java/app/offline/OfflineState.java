/*
 * Three separate shared instances of one field-free class, told apart only by which static field
 * holds each.
 */
package app.offline;

public final class OfflineState extends OfflineStatus {
    public static final OfflineState online = new OfflineState();
    public static final OfflineState offline = new OfflineState();
    public static final OfflineState loading = new OfflineState();
}
