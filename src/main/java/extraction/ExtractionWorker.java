/*
 * Groups the store, extractor and verifier used for extraction work with a class logger. The
 * constructor keeps the three references and does nothing else.
 */
package extraction;

import a3.Logger2;

public final class ExtractionWorker {

   public static final Logger2 LOG = new Logger2("ExtractionWorker", 2);

   public final TopAppBarSmallRecompose extractionStore;
   public final PackExtractor extractor;
   public final PackVerifier verifier;

   public ExtractionWorker(
         TopAppBarSmallRecompose extractionStore, PackExtractor extractor, PackVerifier verifier) {
      this.extractionStore = extractionStore;
      this.extractor = extractor;
      this.verifier = verifier;
   }
}
