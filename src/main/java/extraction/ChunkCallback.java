/*
 * Callback whose chunk-transfer handling is picked by a type code fixed at construction. Every
 * type runs the base handling first; type 1 also completes the task.
 */
package extraction;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import tasks.TaskSource;

public final class ChunkCallback extends ServiceCallback {
  public ChunkCallback(AssetPackServiceClient client, TaskSource task, int type) {
    super(client, task);
    this.type = type;
  }

  @Override
  public void onChunkTransferred(Bundle bundle, Bundle extras) {
    switch (this.type) {
      // The switch matches by value, so any type other than 1 gets only the base handling.
      default:
        super.onChunkTransferred(bundle, extras);
        return;
      case 1:
        // Type 1 hands the chunk's file descriptor to the task as its result.
        super.onChunkTransferred(bundle, extras);
        // The descriptor comes from the "chunk_file_descriptor" key of the incoming bundle.
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) bundle.getParcelable("chunk_file_descriptor");
        task.trySetResult(descriptor);
    }
  }

  public final int type;
}
