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
    public final void accept(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                String k = (String) obj;
                String str = "OBFUSCATED";
                joiner.add(k + '=' + str);
                return;
            default:
                String str2 = "OBFUSCATED";
                joiner.add((String) obj + '=' + str2);
                return;
        }
    }
}
