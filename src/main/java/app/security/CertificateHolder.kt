package app.security

/** Supplies certificates when asked. */
fun interface CertificateSupplier {
    fun supply(): Any?
}

class CertificateHolder(val certificateSupplier: CertificateSupplier?)
