/*
 * Holds one currency option decoded with kotlinx.serialization.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when any key is absent.
 */
@Serializable
data class CurrencyOptionDto(
    val id: Int = 0,
    val code: String = "",
    val name: String = "",
    val symbol: String = "",
)
