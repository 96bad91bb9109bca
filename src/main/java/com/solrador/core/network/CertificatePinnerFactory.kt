package com.solrador.core.network

import okhttp3.CertificatePinner

/**
 * TLS Certificate Pinning — pins the public-key SPKI of the API host. A pin is
 * a `sha256/<base64>` string; requests to a pinned host fail if the server's
 * chain does not contain any of the listed pins. Blank pins are skipped.
 */
object CertificatePinnerFactory {
    fun build(host: String, pins: List<String>): CertificatePinner =
        CertificatePinner.Builder().apply {
            // If every pin is blank, no pin is added and the host is left unpinned.
            pins.filter { it.isNotBlank() }.forEach { add(host, it) }
        }.build()
}
