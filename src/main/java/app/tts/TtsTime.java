/*
 * Stores a duration in whole seconds and formats it as minutes plus zero-padded seconds, with
 * equality based on that value.
 */
package app.tts;

import java.util.Arrays;
import java.util.Locale;

public final class TtsTime {
    public final int timeInSeconds;

    public TtsTime(int timeInSeconds) {
        this.timeInSeconds = timeInSeconds;
    }

    public final String formatTime() {
        int seconds = this.timeInSeconds;
        // With 125 seconds, 125 / 60 = 2 and 125 % 60 = 5 give "2:05"; minutes are not capped, so
        // 3725 gives "62:05"; digits follow the default locale.
        String format = String.format(Locale.getDefault(), "%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)}, 2));
        return format;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof TtsTime) && this.timeInSeconds == ((TtsTime) other).timeInSeconds;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(this.timeInSeconds);
    }

    public final String toString() {
        return "TextToSpeechTime(timeInSeconds=" + this.timeInSeconds + ")";
    }
}
