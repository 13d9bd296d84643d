package extraction;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

/** Allow communications between {@link ExtractionForegroundService} and its clients.*/
public final class ExtractionServiceBinder extends Binder {
   public final ExtractionForegroundService service;

   /**
    * Set once at construction; clients call the service directly through this reference.
    */
   public ExtractionServiceBinder(ExtractionForegroundService service) {
      this.service = service;
   }
}
