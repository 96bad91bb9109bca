/*
 * Describes one wallet transaction, with its amount held as text; the reference id and type are
 * optional and default to null.
 */
package com.solrador.domain.model

data class WalletTx(
    val id: Int,
    val type: String,
    val amount: String,
    val description: String,
    val createdAt: String,
    val referenceId: Int? = null,
    val referenceType: String? = null,
)
