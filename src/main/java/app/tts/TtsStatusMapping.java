package app.tts;

import app.errors.HttpError;

// Maps HttpError ordinals to the switch cases used in TtsResourceHandler
public abstract class TtsStatusMapping {
    public static final int[] $SwitchMap$app$errors$HttpError;

    static {
        // Sized to all HttpError values. Only ordinal 3 maps to case 1; every other ordinal stays
        // 0.
        int[] is = new int[HttpError.values().length];
        try {
            is[3] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$errors$HttpError = is;
    }
}
