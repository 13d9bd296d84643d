/*
 * Holds the collaborators that extraction scheduling works with: two stores, a download manager, a
 * notifier, a work queue and three executor holders. The constructor only assigns these references
 * and calls nothing on them.
 */
package extraction;

import a3.Logger2;
import a5.LazyInstance;

public final class ExtractionWorkScheduler {

   /**
    * One logger shared by every instance and tagged with the class name.
    */
   public static final Logger2 LOG = new Logger2("ExtractionWorkScheduler", 2);

   public final LazyInstance taskExecutor, ioExecutor, callbackExecutor;
   public final TopAppBarSmallRecompose extractionStore;
   public final AssetPackStore assetPackStore;
   public final PackDownloadManager downloadManager;
   public final ErrorMessageKt notifier;
   public final WorkQueue workQueue;

   /**
    * The parameter order differs from the field order: the work queue sits between the IO and
    * callback executors, so callers must match each position.
    */
   public ExtractionWorkScheduler(
         TopAppBarSmallRecompose extractionStore,
         AssetPackStore assetPackStore,
         PackDownloadManager downloadManager,
         ErrorMessageKt notifier,
         LazyInstance taskExecutor,
         LazyInstance ioExecutor,
         WorkQueue workQueue,
         LazyInstance callbackExecutor) {
      this.taskExecutor = taskExecutor;
      this.extractionStore = extractionStore;
      this.assetPackStore = assetPackStore;
      this.downloadManager = downloadManager;
      this.notifier = notifier;
      this.ioExecutor = ioExecutor;
      this.workQueue = workQueue;
      this.callbackExecutor = callbackExecutor;
   }
}
