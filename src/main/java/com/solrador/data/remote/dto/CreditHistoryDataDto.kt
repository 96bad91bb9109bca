/*
 * Holds a deposits list of CreditHistoryDto, decoding to empty when missing.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreditHistoryDataDto(val deposits: List<CreditHistoryDto> = emptyList())
