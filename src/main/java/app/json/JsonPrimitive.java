/*
 * Wraps a single JSON scalar held as a Boolean, a Number or a String, and converts it on demand.
 * Numbers compare by value across types: integral kinds compare as long or BigInteger, two
 * BigDecimals by compareTo, and other number pairs as doubles. getNumber wraps a String in a
 * LazilyParsedNumber, so numeric reads also work on string values.
 */
package app.json;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import app.json.internal.LazilyParsedNumber;
import app.json.internal.NumberLimits;
import app.util.Unreachable;

public final class JsonPrimitive extends RemoteConfig {
   /**
    * Never null after construction, since each constructor rejects null.
    */
   public final Serializable value;

   public JsonPrimitive(Boolean value) {
      Objects.requireNonNull(value);
      this.value = value;
   }

   public JsonPrimitive(Number value) {
      Objects.requireNonNull(value);
      this.value = value;
   }

   public JsonPrimitive(String value) {
      Objects.requireNonNull(value);
      this.value = value;
   }

   /**
    * LazilyParsedNumber, Double, Float and BigDecimal do not count as integral, so they take the
    * floating point paths.
    */
   public static boolean isIntegral(JsonPrimitive primitive) {
      Serializable value = primitive.value;
      if (value instanceof Number) {
         Number number = (Number) value;
         if (number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other == null || JsonPrimitive.class != other.getClass()) {
         return false;
      }
      JsonPrimitive otherPrimitive = (JsonPrimitive) other;
      Serializable otherValue = otherPrimitive.value;
      Serializable thisValue = this.value;
      if (thisValue == null) {
         return otherValue == null;
      }
      if (isIntegral(this) && isIntegral(otherPrimitive)) {
         // If either side is a BigInteger, both sides compare as BigInteger, so values beyond the
         // long range, such as 2^64, still compare correctly.
         if (thisValue instanceof BigInteger || otherValue instanceof BigInteger) {
            return getAsBigInteger().equals(otherPrimitive.getAsBigInteger());
         }
         // Otherwise both values fit a long, so Integer 5 equals Long 5.
         if (getNumber().longValue() == otherPrimitive.getNumber().longValue()) {
            return true;
         }
      } else if ((thisValue instanceof Number) && (otherValue instanceof Number)) {
         // Two BigDecimals compare by value, so 1.0 equals 1.00 even though BigDecimal.equals
         // would say they differ.
         if (thisValue instanceof BigDecimal && otherValue instanceof BigDecimal) {
            return (thisValue instanceof BigDecimal ? (BigDecimal) thisValue : NumberLimits.parseBigDecimal(getAsString())).compareTo(otherValue instanceof BigDecimal ? (BigDecimal) otherValue : NumberLimits.parseBigDecimal(otherPrimitive.getAsString())) == 0;
         }
         double doubleValue = thisValue instanceof Number ? getNumber().doubleValue() : Double.parseDouble(getAsString());
         double doubleValue2 = otherValue instanceof Number ? otherPrimitive.getNumber().doubleValue() : Double.parseDouble(otherPrimitive.getAsString());
         // Mixed number types meet as doubles, so Integer 1 equals Double 1.0, and two NaN values
         // count as equal.
         if (doubleValue == doubleValue2 || (Double.isNaN(doubleValue) && Double.isNaN(doubleValue2))) {
            return true;
         }
      } else if (thisValue.equals(otherValue)) {
         return true;
      }
      return false;
   }

   @Override
   public final boolean getAsBoolean() {
      Serializable value = this.value;
      // A non-Boolean value goes through its string form, so only "true", in any letter case,
      // gives true.
      return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getAsString());
   }

   @Override
   public final String getAsString() {
      Serializable value = this.value;
      if (value instanceof String) {
         return (String) value;
      }
      if (value instanceof Number) {
         return getNumber().toString();
      }
      if (value instanceof Boolean) {
         return ((Boolean) value).toString();
      }
      throw new AssertionError("Unexpected value type: " + value.getClass());
   }

   @Override
   public final int hashCode() {
      Serializable value = this.value;
      if (value == null) {
         return 31;
      }
      long longValue;
      if (isIntegral(this)) {
         longValue = getNumber().longValue();
      } else if (!(value instanceof Number)) {
         return value.hashCode();
      } else {
         longValue = Double.doubleToLongBits(getNumber().doubleValue());
      }
      // Folds the 64-bit value into 32 bits by XOR of its two halves; integral values hash their
      // long value, and other numbers hash their double bit pattern.
      return (int) (longValue ^ longValue >>> 32);
   }

   public final BigInteger getAsBigInteger() {
      Serializable value = this.value;
      if (value instanceof BigInteger) {
         return (BigInteger) value;
      }
      if (isIntegral(this)) {
         return BigInteger.valueOf(getNumber().longValue());
      }
      String asString = getAsString();
      // Non-integral values are parsed from their string form after a length check; a fractional
      // value such as 1.5 makes the BigInteger constructor throw NumberFormatException.
      NumberLimits.checkNumberStringLength(asString);
      return new BigInteger(asString);
   }

   public final Number getNumber() {
      Serializable value = this.value;
      if (value instanceof Number) {
         return (Number) value;
      }
      if (value instanceof String) {
         // A String is wrapped in a LazilyParsedNumber, so numeric reads of a String value go
         // through that wrapper.
         return new LazilyParsedNumber((String) value);
      }
      // Only a Boolean value reaches this point.
      Unreachable.fail("Primitive is neither a number nor a string");
      return null;
   }
}
