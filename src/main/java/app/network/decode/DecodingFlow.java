/*
 * Decodes the items of a source flow. Each collect wraps the downstream collector in a new
 * DecodingCollector, set up with the content type, charset, type info and payload given here, and
 * then collects the source into that wrapper.
 */
package app.network.decode;

import java.nio.charset.Charset;

import app.topic2.DelegatingFlow;
import app.typeinfo.TypeInfo;
import continuation.Continuation;
import coroutine.CoroutineSingletons;
import flow.Flow;
import flow.FlowCollector;
import http.ContentType;
import lang.Unit;

public final class DecodingFlow implements Flow {
   public final DelegatingFlow source;
   public final ContentType formatter;
   public final Charset charset;
   public final TypeInfo converter;
   public final Object payload;

   public DecodingFlow(DelegatingFlow source, ContentType formatter, Charset charset, TypeInfo converter, Object payload) {
      this.source = source;
      this.formatter = formatter;
      this.charset = charset;
      this.converter = converter;
      this.payload = payload;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      Object result = this.source.collect(new DecodingCollector(collector, this.formatter, this.charset, this.converter, this.payload), continuation);
      // If the source suspends, the marker is passed up so the caller is resumed later; otherwise
      // collection has finished and Unit is returned.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}
