/*
 * Value object for a failed extraction that adds an error code, detail and timestamp in
 * milliseconds to the state and message kept by its base class.
 */
package extraction;

import com.google.android.gms.internal.ads.ka1;

/** Encapsulates the information for a failed extraction state. */
public final class ExtractionErrorState extends ka1 {
   public final int errorCode;
   public final int errorDetail;
   public final long timestampMillis;

   /**
    * The timestamp is the second argument, before the message, which is not the order of the
    * fields.
    */
   public ExtractionErrorState(int extractionState, long timestampMillis, String message, int errorCode, int errorDetail) {
      super(extractionState, message);
      this.errorCode = errorCode;
      this.errorDetail = errorDetail;
      this.timestampMillis = timestampMillis;
   }
}
