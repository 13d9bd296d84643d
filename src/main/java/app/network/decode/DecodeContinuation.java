/*
 * Continuation frame for RemoteConfig's suspending decode. Across suspensions it keeps the
 * charset, body, channel, resumed result and state label.
 */
package app.network.decode;

import io.ktor.utils.io.t;

import java.nio.charset.Charset;

import continuation.impl.ContinuationImpl;

public final class DecodeContinuation extends ContinuationImpl {
   public Charset charset;
   public Object body;
   public t channel;
   public Object result;
   /**
    * invokeSuspend sets the sign bit of label each time decode resumes.
    */
   public int label;
   public final RemoteConfig owner;

   public DecodeContinuation(RemoteConfig owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as a resumption of the suspended decode
      this.label |= Integer.MIN_VALUE;
      return this.owner.decode(null, null, null, this);
   }
}
