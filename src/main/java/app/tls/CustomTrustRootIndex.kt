/*
 * Implements OkHttp's TrustRootIndex on top of an X509TrustManager, so that chain building can ask
 * for the trusted certificate that issued and signed a given certificate. The lookup calls a
 * Method supplied by the caller on the trust manager and unwraps the TrustAnchor it returns.
 * Anything thrown inside that method counts as "no trusted issuer", while lost access becomes an
 * AssertionError. Equality and hashing use both the trust manager and the method.
 */
package app.tls

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

import okhttp3.internal.tls.TrustRootIndex

/**
 * Returns non-null values only for trusted certificates.
 *
 * The lookup goes through a reflective issuer-and-signature method of the trust manager.
 */
class CustomTrustRootIndex(
    private val trustManager: X509TrustManager,
    findByIssuerAndSignature: Method
) : TrustRootIndex
{
    private val findByIssuerAndSignatureMethod = findByIssuerAndSignature

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        return try {
            // Method.invoke wraps any exception thrown by the target in InvocationTargetException,
            // and the catch below turns that into null.
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert)
                as TrustAnchor
            trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            // Lost reflective access is raised as an error rather than being reported as a missing
            // root.
            throw AssertionError("unable to get issues and signature", e)
        } catch (e: InvocationTargetException) {
            // not found
            null
        }
    }

    override fun equals(other: Any?): Boolean = when {
        // if referentially equal
        this === other -> true
        other is CustomTrustRootIndex ->
            trustManager == other.trustManager &&
                    findByIssuerAndSignatureMethod == other.findByIssuerAndSignatureMethod
        else -> false
    }

    override fun hashCode(): Int {
        var result = trustManager.hashCode()
        // Combines the two field hashes with the usual 31 multiplier, using the same fields that
        // equals compares.
        result = (31 * result) + findByIssuerAndSignatureMethod.hashCode()
        return result
    }

    override fun toString(): String =
        "CustomTrustRootIndex(trustManager=" + trustManager +
                ", findByIssuerAndSignatureMethod=" + findByIssuerAndSignatureMethod + ")"
}
