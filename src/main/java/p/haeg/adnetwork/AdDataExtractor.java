package p.haeg.adnetwork;

/** {@link MetaDataExtractor} under the name the native and JSON ad readers extend. */
public abstract class AdDataExtractor<T> extends MetaDataExtractor<T> {
}
