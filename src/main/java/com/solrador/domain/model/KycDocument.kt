/*
 * Carries a named file's raw bytes and MIME type, with equality and hashing based on the array
 * contents, so uploads with equal content match in sets and maps.
 */
package com.solrador.domain.model

data class KycDocument(
    val fileName: String,
    val bytes: ByteArray,
    val mime: String
) {
    // Compares the file contents, not the array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KycDocument) return false
        return fileName == other.fileName && mime == other.mime && bytes.contentEquals(other.bytes)
    }

    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + mime.hashCode()
        // contentHashCode keeps the hash consistent with contentEquals, because the default array
        // hash depends on the array's identity.
        result = 31 * result + bytes.contentHashCode()
        return result
    }
}
