/*
 * Passes the certificate's first 25 bytes to SignatureBase, while getBytes returns the whole
 * array.
 */
package app.signature;

import java.util.Arrays;

public final class PackageSignature extends SignatureBase {
  public final byte[] certificate;

  public PackageSignature(byte[] certificate) {
    super(Arrays.copyOfRange(certificate, 0, 25));
    this.certificate = certificate;
  }

  @Override
  public final byte[] getBytes() {
    return certificate;
  }

}
