package p.haeg.adnetwork;

/** What an ad's creative is made of, as its meta-data extractor reads it. */
public enum CreativeType {
    NORMAL,
    HTML,
    VIDEO,
    UNKNOWN
}
