/*
 * Sets up and reads TLS ALPN negotiation on SSLSockets through the standard SSLParameters API.
 * configureProtocols must run before the handshake to advertise protocols, and selectProtocol
 * reads the negotiated one afterwards. ALPN_SUPPORTED is computed once to record whether the
 * running platform offers this API.
 */
package app.tls

import app.http.ShareDialogLambda

import javax.net.ssl.SSLSocket

class AlpnProtocolSupport : BatchActionCallback() {

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<ShareDialogLambda>
    ) {
        // The parameters are copied out, modified and written back, because changing the returned
        // copy alone does not affect the socket.
        val params = sslSocket.sslParameters
        // HTTP/1.0 is dropped, so [HTTP_1_0, HTTP_2] advertises only HTTP_2's name.
        params.applicationProtocols = protocols
            .filter { it != ShareDialogLambda.HTTP_1_0 }
            .map { it.protocolName }
            .toTypedArray()
        sslSocket.sslParameters = params
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? {
        // A null result means nothing has been negotiated yet and an empty one means ALPN was not
        // used, so both become null. Providers without ALPN support throw, and that also yields
        // null.
        return try {
            val proto = sslSocket.applicationProtocol
            if (proto.isNullOrEmpty()) null else proto
        } catch (_: UnsupportedOperationException) {
            null
        }
    }

    companion object {
        val ALPN_SUPPORTED: Boolean = run {
            // A value such as "1.8" fails toIntOrNull and falls through to the reflection probe.
            val version = System.getProperty("java.specification.version")?.toIntOrNull()
            if (version != null) {
                version >= 9
            } else {
                // No usable specification version: check whether the method exists
                try {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    true
                } catch (_: NoSuchMethodException) {
                    false
                }
            }
        }
    }
}
