/*
 * Parcelable record of a name, a time in milliseconds and flags. Equality, hashing, ordering and
 * toString use only the name, so two tags with one name but different times are equal.
 */
package app.tracing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable entry that is ordered, compared and printed by its name.
 */
public final class NamedTag implements Comparable, Parcelable {
  public final String name;
  public final long timeMillis;
  public final int flags;

  /**
   * Parcel uses this creator to rebuild instances.
   */
  public static final Parcelable.Creator<NamedTag> CREATOR = new NamedTagCreator();
  @Override
  public int compareTo(Object other) {
    String otherName = ((NamedTag) other).name;
    return this.name.compareTo(otherName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof NamedTag) {
      NamedTag other = (NamedTag) obj;
      return name.equals(other.name);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Fields are written as string, long, then int, and the parcel constructor must read them in
    // this same order or the values shift.
    out.writeString(name);
    out.writeLong(timeMillis);
    out.writeInt(this.flags);
  }

  public NamedTag(Parcel in) {
    name = in.readString();
    timeMillis = in.readLong();
    flags = in.readInt();
  }

  public NamedTag(String name, long timeMillis, int flags) {
    this.name = name;
    this.timeMillis = timeMillis;
    this.flags = flags;
  }
}
