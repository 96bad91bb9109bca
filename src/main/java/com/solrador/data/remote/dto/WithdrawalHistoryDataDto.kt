/*
 * Wraps a list of withdrawals; a missing key decodes to an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class WithdrawalHistoryDataDto(
    val withdrawals: List<WithdrawalHistoryDto> = emptyList()
)
