/*
 * Returns the shared PodcastEpisodesBase instance as the serializer on every call.
 */
package app.config;

import serialization.TypeSerializer;

public final class LogConfigCompanion {
    public final TypeSerializer serializer() {
        return PodcastEpisodesBase.INSTANCE;
    }
}
