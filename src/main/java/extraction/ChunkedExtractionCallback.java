/*
 * Callback whose behavior depends on the kind fixed at construction. With kind 1 it turns a
 * received chunk into the pending task's result. Any other kind runs only the base handling.
 */
package extraction;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import app.loader.TaskCompletionSource;

public final class ChunkedExtractionCallback extends ServiceCallback {

   /**
    * Only the value 1 adds behavior in onChunkReceived, and any other value falls to the default
    * branch.
    */
   public final int callbackKind;

   public ChunkedExtractionCallback(
      SdkServices services,
      TaskCompletionSource taskSource,
      int callbackKind) {
      super(services, taskSource);
      this.callbackKind = callbackKind;
   }

   @Override
   public void onChunkReceived(Bundle moduleNames, Bundle moduleFileSizesInBytes) {
      switch (callbackKind) {
         case 1: {
            // This kind hands the received chunk file descriptor to the pending task.
            super.onChunkReceived(moduleNames, moduleFileSizesInBytes);

            // The descriptor is read from the first bundle after the base handling has run.
            ParcelFileDescriptor pfd = moduleNames.getParcelable("chunk_file_descriptor");
            taskSource.trySetResult(pfd);
            return;
         }
         default:
            super.onChunkReceived(moduleNames, moduleFileSizesInBytes);
            return;
      }
   }
}
