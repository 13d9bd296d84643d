/*
 * Implements several unrelated interfaces in one class. Its main static logic checks a
 * PackageInfo's signing certificates against the fixed sets in SignatureSets. It picks a set,
 * collects a certificate history in a way that depends on the API level, and compares contents
 * byte by byte. Any IllegalArgumentException, including the one thrown for an empty history, sends
 * it to findMatchingSignature instead. Other static helpers build qm.j byte strings from hex, text
 * or an array range. The instance methods create an executor, inspect SSL sockets, build priority
 * configs, write GIF data to a file and send an IAppSetService binder call.
 */
package app.signature;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.compose.material.c1_2;

import app.tellara.f0_2;

import com.google.android.gms.internal.ads.j0_2;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;

import kh.t;

import app.trace.g0_2;

import ok.w;

import qm.a0_2;
import qm.m0_2;

public final class SignatureChecker implements d1.a_2, f4.b_2, g3.c, w3.h,
    km.l, z0.m, k2.b_2, y4.o, z4.f, z0.h {
  public static SignatureChecker instance;

  public static final boolean isNotClassFile(a0_2 path) {
    a0_2 root = rm.g_2.i_2;
    return !w.T(path.b(), ".class", true);
  }

  /**
   * Odd-length input is reported through m0_2.d and gives null. Otherwise each pair of characters
   * becomes one byte: the first character's value from rm.b_2.a shifted left four bits, plus the
   * second character's value. A 4-character string gives 2 bytes.
   */
  public static qm.j hexToBytes(String hex) {
    if (hex.length() % 2 != 0) {
      m0_2.d("Unexpected hex string: " + hex);
      return null;
    }
    int length = hex.length() / 2;
    byte[] bytes = new byte[length];
    for (int i = 0; i < length; i++) {
      int high = rm.b_2.a(hex.charAt(i * 2)) << 4;
      int low = rm.b_2.a(hex.charAt(i * 2 + 1));
      bytes[i] = (byte) (high + low);
    }
    return new qm.j(bytes);
  }

  public static qm.j fromString(String text) {
    // The source string is stored in field f next to its encoded bytes.
    qm.j byteString = new qm.j(Objects.requireNonNull(text.getBytes(ok.a_2.a)));
    byteString.f = text;
    return byteString;
  }

  public static qm.j copyRange(int start, int length, byte[] buffer) {
    // -1234567890 means the count runs to the end of the array
    if (length == -1234567890) {
      length = buffer.length;
    }
    qm.b_2.d(buffer.length, start, length);
    // t.A receives the end index start + length, not the count.
    return new qm.j(t.A(buffer, start, length + start));
  }

  /**
   * A null package gives false. The Play Store and Play services packages use RELEASE only when
   * they carry a system flag, and DEBUG otherwise; packages with any other name always use
   * RELEASE. The method returns true when any certificate in the history has the same content as
   * any entry of the chosen set. Example: com.google.android.gms with flags 0 is compared against
   * DEBUG only.
   */
  public static final boolean isTrustedPackage(PackageInfo packageInfo) {
    if (packageInfo == null) {
      return false;
    }
    boolean isRelease;
    if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
      ApplicationInfo applicationInfo = packageInfo.applicationInfo;
      // 129 = FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
      isRelease = applicationInfo != null && (applicationInfo.flags & 129) != 0;
    } else {
      isRelease = true;
    }
    try {
      k4.e set = isRelease ? SignatureSets.RELEASE : SignatureSets.DEBUG;
      int sdkInt = Build.VERSION.SDK_INT;
      k4.f history;
      // Below API 28 only the legacy signatures array exists. A history is built only when exactly
      // one signature is present, so zero or several signatures give the empty k4.f.h.
      if (sdkInt < 28) {
        Signature[] signatures = packageInfo.signatures;
        byte[] certificate = null;
        if (signatures != null && signatures.length == 1) {
          certificate = signatures[0].toByteArray();
        }
        if (certificate != null) {
          k4.b_2 emptyIterator = k4.e.e;
          Object[] elements = {certificate};
          pd.h.k(1, elements);
          history = new k4.f(elements, 1);
        } else {
          k4.b_2 emptyIterator = k4.e.e;
          history = k4.f.h;
        }
      } else {
        // This branch runs only at API 28 or above, so this guard does not throw here.
        if (sdkInt < 28) {
          throw new IllegalStateException();
        }
        SigningInfo signingInfo = packageInfo.signingInfo;
        // Multiple signers, or a missing signingInfo or history, leave the history empty.
        if (signingInfo != null && !signingInfo.hasMultipleSigners()
            && signingInfo.getSigningCertificateHistory() != null) {
          k4.b_2 emptyIterator = k4.e.e;
          Object[] elements = new Object[4];
          Signature[] signingHistory = signingInfo.getSigningCertificateHistory();
          int length = signingHistory.length;
          int count = 0;
          // Collects the certificates into a growing array, as a list builder does
          for (int index = 0; index < length; index++) {
            byte[] certificate = signingHistory[index].toByteArray();
            Objects.requireNonNull(certificate);
            int capacity = elements.length;
            int newCount = count + 1;
            if (newCount < 0) {
              throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
            }
            int newCapacity;
            if (newCount <= capacity) {
              newCapacity = capacity;
            } else {
              // Capacity grows by half plus one. A capacity of 4 becomes 7 when the fifth
              // certificate arrives, and 7 becomes 11 when the eighth arrives.
              newCapacity = (capacity >> 1) + capacity + 1;
              // If growth still falls short, the capacity becomes twice the highest power of two
              // in count.
              if (newCapacity < newCount) {
                int highestOneBit = Integer.highestOneBit(count);
                newCapacity = highestOneBit + highestOneBit;
              }
              // A computed capacity that overflows to a negative value is clamped to
              // Integer.MAX_VALUE.
              if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
              }
            }
            if (newCapacity > capacity) {
              elements = Arrays.copyOf(elements, newCapacity);
            }
            elements[count] = certificate;
            count = newCount;
          }
          history = count == 0 ? k4.f.h : new k4.f(elements, count);
        } else {
          k4.b_2 emptyIterator = k4.e.e;
          history = k4.f.h;
        }
      }
      // This exception is caught below and sends the check to the findMatchingSignature fallback.
      if (history.isEmpty()) throw new IllegalArgumentException("Unable to obtain package certificate history.");

      List certificates = history.l();
      int size = certificates.size();
      // Each certificate is compared with every entry of the set by content, and the method
      // returns at the first match.
      for (int i = 0; i < size; i++) {
        byte[] cert = (byte[]) certificates.get(i);
        k4.b_2 iterator = set.listIterator(0);
        while (iterator.hasNext()) {
          if (Arrays.equals(cert, (byte[]) iterator.next())) return true;
        }
      }
      return false;
    } catch (IllegalArgumentException e) {
      Log.i("GoogleSignatureVerifier", "package info is not set correctly");
      // With a RELEASE choice, the fallback tries every element of SignatureSets.SIGNATURES;
      // otherwise it tries only the first element.
      SignatureBase matching = isRelease ? findMatchingSignature(packageInfo, SignatureSets.SIGNATURES) : findMatchingSignature(packageInfo, SignatureSets.SIGNATURES[0]);
      return matching != null;
    }
  }

  /**
   * Needs exactly one legacy signature. A null array gives null with no log, and any other count
   * logs a warning and gives null. The signature is wrapped in PackageSignature, and the first
   * candidate whose equals accepts it is returned.
   */
  public static SignatureBase findMatchingSignature(PackageInfo packageInfo, SignatureBase... signatureBases) {
    if (packageInfo.signatures == null) return null;
    if (packageInfo.signatures.length != 1) {
      Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
      return null;
    }
    PackageSignature packageSignature = new PackageSignature(packageInfo.signatures[0].toByteArray());
    for (int i = 0; i < signatureBases.length; i++) {
      if (signatureBases[i].equals(packageSignature)) {
        return signatureBases[i];
      }
    }
    return null;
  }

  @Override
  public Object a() {
    // Each call creates a new single-thread executor with a b1.b_2 thread factory, passes it to
    // g0_2.a, and then returns it.
    ExecutorService executor = Executors.newSingleThreadExecutor(new b1.b_2(2));
    g0_2.a(executor);
    return executor;
  }

  @Override
  public boolean a(SSLSocket socket) {
    return w.b0(socket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
  }

  @Override
  public void b(byte[] id, Object value, MessageDigest messageDigest) {
  }

  @Override
  public void c(z0.f key, ed.d_2 writer) {

  }

  @Override
  public File d(z0.f key) {
    return null;
  }

  @Override
  public void clear() {

  }

  @Override
  public int a(int value) {
    return value;
  }

  @Override
  public km.n e(SSLSocket socket) throws NoSuchMethodException {
    // Walks up from the socket's class, one superclass at a time, until a class with the simple
    // name OpenSSLSocketImpl is found, and wraps that class in km.e. Reaching a class with no
    // superclass reports through lc.j.g and returns null.
    for (Class<?> type = socket.getClass(); ; type = type.getSuperclass()) {
      if (type.getSimpleName().equals("OpenSSLSocketImpl")) {
        return new km.e(type);
      } else {
        if (type.getSuperclass() == null) {
          lc.j.g(c1_2.l(socket.getClass(), "No OpenSSLSocketImpl superclass of socket of type "));
          return null;
        }
      }
    }
  }

  @Override
  public j0_2 f(Context context, String key, f4.a_2 loadContext) {
    // The value from loadContext.a goes into b. If it is nonzero, c becomes 1 and k is never
    // called. Otherwise k's value goes into a, and c becomes -1 when that value is nonzero. When
    // both are zero, c keeps its initial value.
    j0_2 result = new j0_2();
    result.b = loadContext.a(context, key, true);
    if (result.b != 0) {
      result.c = 1;
    } else {
      result.a = loadContext.k(context, key);
      if (result.a != 0) {
        result.c = -1;
      }
    }
    return result;
  }

  @Override
  public Object get() {
    // Puts three entries in the map. DEFAULT and HIGHEST get the empty flag set, with values
    // 30000/86400000 and 1000/86400000. VERY_LOW gets 86400000/86400000 and requires DEVICE_IDLE.
    // An o2.a_2 is returned only when the map covers every f2.d_2 value.
    n6.b_2 clock = new n6.b_2();
    HashMap hashMap = new HashMap<>();
    Set flags = Collections.EMPTY_SET;
    if (flags != null) {
      o2.b_2 priorityConfig = new o2.b_2(30000L, 86400000L, flags);
      hashMap.put(f2.d_2.DEFAULT, priorityConfig);
      if (flags != null) {
        o2.b_2 highestPriorityConfig = new o2.b_2(1000L, 86400000L, flags);
        hashMap.put(f2.d_2.HIGHEST, highestPriorityConfig);
        if (flags != null) {
          o2.d_2[] idleFlags = {o2.d_2.DEVICE_IDLE};
          Set requiredFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
          if (requiredFlags != null) {
            o2.b_2 warningPriorityConfig = new o2.b_2(86400000L, 86400000L, requiredFlags);
            hashMap.put(f2.d_2.VERY_LOW, warningPriorityConfig);
            // The map holds three keys, so this passes only when f2.d_2 has at most three values;
            // otherwise lc.j.w is called and the method returns null.
            if (hashMap.keySet().size() >= f2.d_2.values().length) {
              new HashMap<>();
              return new o2.a_2(clock, hashMap);
            }
            lc.j.w("Not all priorities have been configured");
          } else {
            m0_2.n("Null flags");
          }
        } else {
          m0_2.n("Null flags");
        }
      } else {
        m0_2.n("Null flags");
      }
    } else {
      m0_2.n("Null flags");
    }
    return null;
  }

  @Override
  public int h(z0.j options) {
    return 1;
  }

  @Override
  public boolean k(Object data, File file, z0.j options) {
    // Casts data to f0_2 and writes a read-only view of the nested buffer to the file. The view
    // has its own position, so the source buffer's position stays the same. An IOException gives
    // false and is logged only when GifEncoder logging is enabled at WARN level.
    f0_2 resource = (f0_2) data;
    m1.c drawable = (m1.c) resource.get();
    try {
      v1.a_2.d(drawable.d.a.a.d.asReadOnlyBuffer(), file);
      return true;
    } catch (IOException e) {
      if (Log.isLoggable("GifEncoder", 5)) {
        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
      }
      return false;
    }
  }

  @Override
  public void u(x3.j client, w4.i callback) throws RemoteException {
    // Builds the request for transaction code 1: the interface token, an int 1, a section opened
    // and closed through t.T0 and t.W0, and then the callback binder. readException rethrows any
    // error the remote side reported. Both parcels are recycled in finally, even when transact or
    // readException throws.
    h4.c service = (h4.c) ((h4.b_2) client).n();
    android.support.v4.media.session.d_2 callbackBinder = new android.support.v4.media.session.d_2(callback);
    Parcel obtain = Parcel.obtain();
    obtain.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
    int version = h4.a_2.a;
    obtain.writeInt(1);
    t.W0(obtain, t.T0(obtain, 20293));
    obtain.writeStrongBinder(callbackBinder);
    Parcel obtain2 = Parcel.obtain();
    try {
      service.d.transact(1, obtain, obtain2, 0);
      obtain2.readException();
    } finally {
      obtain.recycle();
      obtain2.recycle();
    }
  }
}
