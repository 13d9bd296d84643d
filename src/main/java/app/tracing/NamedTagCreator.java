package app.tracing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link NamedTag} back in the order writeToParcel wrote it.
 */
public final class NamedTagCreator implements Parcelable.Creator<NamedTag> {

  @Override
  public NamedTag createFromParcel(Parcel in) {
    return new NamedTag(in);
  }

  @Override
  public NamedTag[] newArray(int size) {
    return new NamedTag[size];
  }
}
