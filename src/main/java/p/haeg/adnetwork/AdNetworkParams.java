package p.haeg.adnetwork;

/**
 * The session of an ad made from the mediator's request: {@link MediationAdSession} under the name the banner chains
 * and the loaders use.
 */
public class AdNetworkParams extends MediationAdSession {
    public AdNetworkParams(MediationParams mediationInfo) {
        super(mediationInfo);
    }
}
