/*
 * Builds a TLS socket factory together with the X509 trust manager it uses, both from the
 * platform's default trust store, for a client that takes the pair.
 */
package interceptors

import java.security.KeyStore
import javax.inject.Inject
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SslCertificates @Inject constructor() {
    private val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.filterIsInstance<X509TrustManager>().first()

    private val socketFactory = SSLContext.getInstance("TLS")
        .apply { init(null, arrayOf(trustManager), null) }
        .socketFactory

    fun socketFactory(): SSLSocketFactory = socketFactory

    fun trustManager(): X509TrustManager = trustManager
}
