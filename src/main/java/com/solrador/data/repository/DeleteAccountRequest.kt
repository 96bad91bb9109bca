/*
 * Wraps the account id in a request body and returns the delete call's raw API envelope, leaving
 * error handling to callers.
 */
package com.solrador.data.repository

import com.solrador.data.remote.dto.AccountIdReqDto
import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.OkResultDto

/** Removes a saved withdrawal account. */
internal suspend fun deleteAccountRequest(
    impl: WalletRepositoryImpl,
    accountId: Int,
): ApiEnvelope<OkResultDto> {
    return impl.api.deleteWithdrawalAccount(AccountIdReqDto(accountId))
}
