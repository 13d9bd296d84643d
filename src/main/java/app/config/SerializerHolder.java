package app.config;

import serialization.Serializer;

public final class SerializerHolder {
    /**
     * Each call returns the same shared serializer object rather than building a new one.
     */
    public final Serializer serializer() {
        return SerializerConstants.instance;
    }
}
