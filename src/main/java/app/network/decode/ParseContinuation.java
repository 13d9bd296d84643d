/*
 * Continuation frame for RemoteConfig's suspending parse. It keeps the content type, charset, type
 * info, payload, resumed result and state label between suspension and resumption.
 */
package app.network.decode;

import java.nio.charset.Charset;

import app.typeinfo.TypeInfo;
import continuation.impl.ContinuationImpl;
import http.ContentType;

public final class ParseContinuation extends ContinuationImpl {
   public ContentType formatter;
   public Charset charset;
   public TypeInfo converter;
   public Object payload;
   public Object results;
   public int label;
   public final RemoteConfig owner;

   public ParseContinuation(RemoteConfig owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resumed value is stored on the frame before parse is re-entered.
      this.results = result;
      // Mark the call as a resumption of the suspended parse
      this.label |= Integer.MIN_VALUE;
      return this.owner.parse(null, null, null, null, this);
   }
}
