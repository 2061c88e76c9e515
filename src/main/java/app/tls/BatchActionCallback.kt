package app.tls

import app.http.ShareDialogLambda
import javax.net.ssl.SSLSocket

/** A platform's TLS hooks: what to advertise by ALPN, and which protocol was agreed. */
abstract class BatchActionCallback {
    open fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<ShareDialogLambda>) {}

    open fun selectProtocol(sslSocket: SSLSocket): String? = null
}
