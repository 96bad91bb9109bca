/*
 * Holds a decoded currency list; a missing key yields an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CurrenciesDataDto(
    val currencies: List<CurrencyDto> = emptyList(),
)
