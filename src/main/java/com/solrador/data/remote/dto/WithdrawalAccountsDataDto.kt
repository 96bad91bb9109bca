package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** The user's saved withdrawal accounts. */
@Serializable
data class WithdrawalAccountsDataDto(
    val accounts: List<WithdrawalAccountDto> = emptyList(),
)
