/*
 * Lists a selectable currency by id, code and name, without symbol or rate.
 */
package com.solrador.domain.model

data class CurrencyOption(
    val id: Int,
    val code: String,
    val name: String
)
