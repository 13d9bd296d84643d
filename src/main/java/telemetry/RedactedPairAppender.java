package telemetry;

import java.util.StringJoiner;
import java.util.function.BiConsumer;

public final class RedactedPairAppender implements BiConsumer {

    public final int mode;

    public final StringJoiner joiner;

    public RedactedPairAppender(StringJoiner joiner, int mode) {
        this.mode = mode;
        this.joiner = joiner;
    }

    @Override
    public final void accept(Object key, Object value) {
        switch (mode) {
            case 0:
                String k = (String) key;
                joiner.add(k + '=' + "OBFUSCATED");
                return;
            default:
                joiner.add((String) key + '=' + "OBFUSCATED");
                return;
        }
    }
}
