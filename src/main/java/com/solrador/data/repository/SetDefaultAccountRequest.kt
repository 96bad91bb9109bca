/*
 * Makes the given withdrawal account id the default by sending it wrapped in a DTO.
 */
package com.solrador.data.repository

import com.solrador.data.remote.dto.AccountIdReqDto

internal class SetDefaultAccountRequest(
    private val repository: WalletRepositoryImpl,
    private val id: Int,
) {

    suspend operator fun invoke() = repository.api.setDefaultWithdrawalAccount(AccountIdReqDto(id))
}
