/*
 * Holds one withdrawal form field; missing keys decode to null, false or an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class WithdrawalFieldDto(
    val label: String? = null,
    val type: String? = null,
    val required: Boolean = false,
    val options: List<String> = emptyList()
)
