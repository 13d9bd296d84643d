package i7;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import app.crashlytics.ThrowHelper;

/**
 * A class representing a JSON primitive value. A primitive value is one of the following:
 * <ul>
 *   <li>A {@linkplain Number number}</li>
 *   <li>A {@linkplain Boolean Boolean}</li>
 *   <li>A {@linkplain String String}</li>
 * </ul>
 */
public final class JsonPrimitive extends h {
  /**
   * Holds a Boolean, Number or String. Every constructor rejects null, so the null checks in
   * equals and hashCode cannot be reached through these constructors.
   */
  public final Serializable d;

  public JsonPrimitive(Boolean value) {
    this.d = Objects.requireNonNull(value);
  }

  /**
   * Returns this element's value as a number; a string value is wrapped in a {@code k7.i}.
   */
  public Number m() {
    if (d instanceof Number) {
      return (Number) d;
    }
    if (d instanceof String) {
      return new k7.i((String) d);
    }
    ThrowHelper.throwUnsupportedOperationException("Primitive is neither a number nor a string");
    return null;
  }

  /**
   * Returns this element's value as a string.
   */
  @Override
  public String g() {
    if (d instanceof String) {
      return (String) d;
    }
    // Numbers print through their own toString. Integer 5 gives "5" and Double 5.0 gives "5.0".
    if (d instanceof Number) {
      return m().toString();
    }
    if (!(d instanceof Boolean)) {
      throw new AssertionError("Unexpected value type: " + String.valueOf(d.getClass()));
    }
    return ((Boolean) d).toString();
  }

  /**
   * Returns this element's value as a boolean.
   */
  @Override
  public boolean c() {
    // A non-Boolean value goes through Boolean.parseBoolean, which is true only for "true" in any
    // letter case. So the number 1 reads as false.
    return d instanceof Boolean ? (Boolean) d : Boolean.parseBoolean(g());
  }

  public JsonPrimitive(Number value) {
    this.d = Objects.requireNonNull(value);
  }

  public JsonPrimitive(String value) {
    this.d = Objects.requireNonNull(value);
  }

  /**
   * Integral types only. Double, Float, BigDecimal and numeric strings all return false.
   */
  public static boolean n(JsonPrimitive primitive) {
    if (primitive.d instanceof Number) {
      Number number = (Number) primitive.d;
      return number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short
          || number instanceof Byte;
    }
    return false;
  }

  /**
   * A BigInteger is returned as is. Other integral types widen through long. Anything else is
   * parsed from its string form, which throws NumberFormatException for non-integer text such as
   * "1.5".
   */
  public BigInteger i() {
    if (d instanceof BigInteger) {
      return (BigInteger) d;
    }
    if (n(this)) {
      return BigInteger.valueOf(m().longValue());
    }
    String s = g();
    k7.g_2.c(s);
    return new BigInteger(s);
  }


  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || JsonPrimitive.class != obj.getClass()) {
      return false;
    }

    JsonPrimitive other = (JsonPrimitive) obj;
    if (d == null) {
      return other.d == null;
    }
    // Integral values compare by value across types, so Integer 5 equals Long 5. BigInteger is
    // compared exactly to avoid truncating to long.
    if (n(this) && n(other)) {
      return (d instanceof BigInteger || other.d instanceof BigInteger)
          ? i().equals(other.i())
          : m().longValue() == other.m().longValue();
    }
    if (!(d instanceof Number) || !(other.d instanceof Number)) {
      return d.equals(other.d); // value is String or Boolean
    }

    // Finally compare any other combination of Number instances
    if (d instanceof BigDecimal && other.d instanceof BigDecimal) {
      BigDecimal thisDecimal = d instanceof BigDecimal ? (BigDecimal) d : k7.g_2.j(g());
      BigDecimal otherDecimal = other.d instanceof BigDecimal ? (BigDecimal) other.d : k7.g_2.j(other.g());
      return thisDecimal.compareTo(otherDecimal) == 0;
    }
    double a = d instanceof Number ? m().doubleValue() : Double.parseDouble(g());
    double b = other.d instanceof Number ? other.m().doubleValue() : Double.parseDouble(other.g());
    // NaN never equals itself under ==, so two NaN values are matched explicitly.
    return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
  }

  @Override
  public int hashCode() {
    if (d == null) {
      return 31;
    }

    long longValue;
    // Must agree with equals for integral values: Integer 5 and Long 5 both hash to 5, via 5 ^ (5
    // >>> 32).
    if (n(this)) {
      longValue = m().longValue();
    } else if (d instanceof Number) {
      longValue = Double.doubleToLongBits(m().doubleValue());
    } else {
      return d.hashCode();
    }
    return (int) (longValue ^ (longValue >>> 32));
  }
}
