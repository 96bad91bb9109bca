/*
 * Holds a saved withdrawal account: method id, label, string details map and default flag.
 */
package com.solrador.domain.model

data class SavedWithdrawalAccount(
    val id: Int,
    val methodId: Int,
    val label: String,
    val details: Map<String, String>,
    val isDefault: Boolean,
)
