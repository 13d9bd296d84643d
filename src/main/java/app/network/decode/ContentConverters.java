/*
 * Builds a list of converter providers once, at class load, from a single ConverterProvider
 * drained through an iterator.
 */
package app.network.decode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import io.codec.ConverterProvider;
import sequences.Sequences;

public abstract class ContentConverters {
   public static final List CONVERTERS;

   static {
      Iterator iterator;
      try {
         iterator = Arrays.asList(new ConverterProvider[]{new ConverterProvider()}).iterator();
      } catch (Throwable e) {
         // Any failure creating the provider is rethrown as a ServiceConfigurationError, which
         // makes class initialization fail.
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
      CONVERTERS = Sequences.toList(Sequences.asSequence(iterator));
   }
}
