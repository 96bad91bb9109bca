/*
 * Describes one input a withdrawal method collects; options default to an empty list.
 */
package com.solrador.domain.model

data class WithdrawalField(
    val key: String,
    val label: String,
    val type: String,
    val required: Boolean,
    val options: List<String> = emptyList()
)
