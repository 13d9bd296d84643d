/*
 * Records an instant as two microsecond counts: wall-clock time from System.currentTimeMillis and
 * time since boot from SystemClock.elapsedRealtimeNanos. The record can be carried across a
 * Parcel. Durations use only the elapsed count, which wall-clock changes don't move.
 */
package app.util3;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class Timestamp implements Parcelable {
    // R8's shared creator (case 2) written out: reads the fields in writeToParcel's order.
    public static final Parcelable.Creator<Timestamp> CREATOR = new Parcelable.Creator<Timestamp>() {
        @Override
        public Timestamp createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first long read becomes wallMicros,
            // matching writeToParcel.
            return new Timestamp(parcel.readLong(), parcel.readLong());
        }

        @Override
        public Timestamp[] newArray(int size) {
            return new Timestamp[size];
        }
    };
    public long elapsedMicros;
    public long wallMicros;

    public Timestamp() {
        this(wallClockMicros(), elapsedRealtimeMicros());
    }

    public static long elapsedRealtimeMicros() {
        // Integer division truncates: 2,500,999 ns gives 2,500 µs.
        return SystemClock.elapsedRealtimeNanos() / 1000;
    }

    public static long wallClockMicros() {
        // Only millisecond resolution: 1,500 ms gives 1,500,000 µs, so the last three digits are
        // always zero.
        return TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
    }

    public final long elapsedSinceNow() {
        return new Timestamp().elapsedMicros - this.elapsedMicros;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void stampNow() {
        this.wallMicros = wallClockMicros();
        this.elapsedMicros = elapsedRealtimeMicros();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.wallMicros);
        parcel.writeLong(this.elapsedMicros);
    }

    public Timestamp(long wallMicros, long elapsedMicros) {
        this.wallMicros = wallMicros;
        this.elapsedMicros = elapsedMicros;
    }

    public final long elapsedSince(Timestamp timestamp) {
        // Positive when the argument is later: this at 1,000 µs and the argument at 4,500 µs gives
        // 3,500.
        return timestamp.elapsedMicros - this.elapsedMicros;
    }
}
