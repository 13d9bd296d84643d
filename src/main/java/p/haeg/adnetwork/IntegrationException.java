package p.haeg.adnetwork;

/** The app handed the SDK an ad the way its integration does not allow (a missing listener or container, an unknown network). */
public class IntegrationException extends Exception {
    public IntegrationException(String message) {
        super(message);
    }
}
