/*
 * Recognizes SSL sockets by the package of their runtime class and, for matches, builds a
 * reflective handler from the nearest superclass named OpenSSLSocketImpl; the no-argument
 * constructor fills in a default prefix.
 */
package app.indicator

import com.google.gson.JsonIOException
import sockets.ReflectiveSslSocketHandler
import sockets.SslSocketHandler
import sockets.SslSocketHandlerFactory
import javax.net.ssl.SSLSocket

/**
 * Matches sockets whose class lives under [packagePrefix].
 */
class SocketPrefixMatcher(@JvmField var packagePrefix: String) : InstanceFactory, SslSocketHandlerFactory {

    constructor() : this("com.google.android.gms.org.conscrypt")

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // The appended dot keeps prefix a.b from matching a class in a.bc, and the comparison is
        // case-sensitive.
        return sslSocket.javaClass.name.startsWith("$packagePrefix.", false)
    }

    override fun findOpenSslClass(sslSocket: SSLSocket): SslSocketHandler {
        // Walks from the socket's class up through its superclasses until one has that simple
        // name, failing with AssertionError if the chain ends.
        val openSslSocketImplClass = generateSequence(sslSocket::class.java as Class<*>?) { it.superclass }
            .find { it.simpleName == OPEN_SSL_SOCKET_IMPL_NAME }
            ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type ${sslSocket.javaClass}")
        return ReflectiveSslSocketHandler(openSslSocketImplClass)
    }

    /** Throws a [JsonIOException] carrying the package prefix. */
    override fun throwOnCreate(): Any = throw JsonIOException(packagePrefix)

    companion object {
        private const val OPEN_SSL_SOCKET_IMPL_NAME = "OpenSSLSocketImpl"
    }
}
