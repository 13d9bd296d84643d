/*
 * Continuation frame that lets DecodingCollector's emit suspend and later resume. Between calls it
 * keeps the resumed result, a state label and a collector.
 */
package app.network.decode;

import continuation.Continuation;
import continuation.impl.ContinuationImpl;
import flow.FlowCollector;

public final class CollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public FlowCollector collector;
   public final DecodingCollector owner;

   public CollectContinuation(DecodingCollector owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as a resumption of the suspended emit
      this.label |= Integer.MIN_VALUE;
      // emit gets this frame back, so it can read the saved label and collector.
      return this.owner.emit(null, this);
   }
}
