/*
 * Submits a withdrawal by packing method id, amount, string details map and transfer PIN into one
 * DTO; a null PIN is passed on unchanged.
 */
package com.solrador.data.repository

import com.solrador.data.remote.dto.WithdrawRequestDto

internal class WithdrawalSubmission(
    private val repository: WalletRepositoryImpl,
    private val methodId: Int,
    private val amountFc: Double,
    private val details: Map<String, String>,
    private val transferPin: String?,
) {

    suspend operator fun invoke() = repository.api.submitWithdrawal(
        WithdrawRequestDto(methodId, amountFc, details, transferPin),
    )
}
