package app.http

/** An application protocol that a TLS socket may advertise by ALPN, with its wire name. */
enum class ShareDialogLambda(val protocolName: String) {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    HTTP_2("h2")
}
