package app.notifications;

/**
 * The type NotificationChannelManager registers as. Written from that one user; no member of it is
 * called.
 */
public interface NotificationToggle {
}
